import java.io.File;
import java.io.FileInputStream;

///////////////////////////////////////////////////////////////////////////////
// class for Strategy class loading from current directory
///////////////////////////////////////////////////////////////////////////////
public final class StrategyClassLoader extends ClassLoader
{
	//////////////////////////////////////////////////////////////////////////
	// helper method for reading the bytes in the class from a file
	//////////////////////////////////////////////////////////////////////////
    private static byte[] readClassBytes(String className)
    {
        byte[] classBytes = null;
        try
        {
            // Get the class as the bytes that make up the class data.
            File classFile = new File(className + ".class");
            // Looks for className plus ".class" relative to the working directory.
            FileInputStream fileIn =
            new FileInputStream(classFile);
            // The buffer is sized from the file length.
            classBytes = new byte[(int)classFile.length()];
            fileIn.read(classBytes);
            fileIn.close();
        }
        catch(Exception e)
        {
            // Communicate that something went wrong with reading the class.
            System.out.println("ERROR:  Strategy " + className +
                "could not be read from current directory." +
                "\n" + "  Exception is: " + e + "\n" +
                "  Message is: " + e.getMessage() + "\n" +
                "  Stack dump follows.\n");
            e.printStackTrace();
            // Any read failure ends the program with status 1 rather than returning.
            System.exit(1);
        }
        // Return the successfully loaded class bytes.
        return classBytes;
    }

	//////////////////////////////////////////////////////////////////////////
	// code to load class files from current directory
	//////////////////////////////////////////////////////////////////////////
    @Override
    public final Class loadClass(String className)
    throws ClassNotFoundException, ClassFormatError
    {
        // The one-argument form always resolves the class.
        return loadClass(className, true);
    }

	//////////////////////////////////////////////////////////////////////////
	// code to load class files from current directory
	//////////////////////////////////////////////////////////////////////////
    @Override
    public final Class loadClass(String className, boolean resolveIt)
    throws ClassNotFoundException, ClassFormatError
    {
        Class result;
        byte[] classBytes;
        try
        {
            // Classes the system loader can find take precedence, so a local file is read only for
            // names it cannot resolve.
            result = findSystemClass(className);
            return result;
        }
        catch (ClassNotFoundException e)
        {
        }
        // We have to find the class ourselves.
        classBytes = readClassBytes(className);
        if (classBytes == null)
            throw new ClassNotFoundException();
        // Call the defineClass method to import the bytes that make up the
        // class.
        result = defineClass(null, classBytes, 0, classBytes.length);
        if (result== null)
            throw new ClassFormatError();
        if (resolveIt)
            resolveClass(result);
        return result;
    }
}
