/*
 * Accumulates generated source text in memory with indentation support, then writes it to a file.
 * All output goes through one PrintStream into a byte buffer. right and left change a four-space
 * indent that println(String), comment and the indenting format apply at the start of their text;
 * print and println() never add it. sendToFile flushes and writes the whole buffer without
 * clearing it, so later calls write everything produced so far.
 */
package com.dalmenix.ridl.parser.gen;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class GeneratorPrintStream
{
    /**
     * Current indent prefix; right and left keep its length a multiple of four spaces.
     */
    private String mIndent = "";
    private ByteArrayOutputStream mBuffer;
    private PrintStream mPrintStream;

    public GeneratorPrintStream()
    {
        // 8192 is only the starting capacity; the buffer grows as text is added.
        mBuffer = new ByteArrayOutputStream(8192);
        mPrintStream = new PrintStream(mBuffer);
    }

    public void flush()
    {
        mPrintStream.flush();
    }

    public byte[] getBuffer()
    {
        return mBuffer.toByteArray();
    }

    public void println(String line)
    {
        if (mIndent.length() > 0) {
            mPrintStream.append(mIndent);
        }
        mPrintStream.println(line);
    }

    public void sendToFile(String fileName, boolean createDirs)
        throws IOException
    {
        FileOutputStream fos = null;
        try {
            File outFile = new File(fileName);
            File dirFile = outFile.getParentFile();
            // Missing parent directories are created only on request; otherwise the
            // FileOutputStream below fails when the directory is absent.
            if (dirFile != null && createDirs) {
                if (!dirFile.exists()) {
                    if (!dirFile.mkdirs()) {
                        throw new IOException("can't make directories for: " + 
                                              dirFile);
                    }
                }
            }
            fos = new FileOutputStream(new File(fileName));
            // Flushing before reading the buffer makes sure text still held by the PrintStream is
            // included in what gets written.
            flush();
            fos.write(getBuffer());
        } finally {
            if (fos != null) {
                fos.close();
            }
        }
    }

    public GeneratorPrintStream format(boolean indent, String format, Object ... args)
    {
        if (indent && mIndent.length() > 0) {
            mPrintStream.append(mIndent);
        }
        // No newline is added here, so callers put %n in the format to end a line.
        mPrintStream.format(format, args);
        return this;
    }

    public GeneratorPrintStream comment(String text) {
        if (text != null) {
            // Each line of a multi-line text gets its own indented, newline-terminated output
            // line; "a\nb" prints two lines, and trailing empty lines are dropped by split.
            String[] lines = text.split("\\n");
            for (String line : lines) {
                format("%s%n", line);
            }
        }
        return this;
    }

    public GeneratorPrintStream format(String format, Object ... args)
    {
        return format(true, format, args);
    }

    public GeneratorPrintStream println()
    {
        mPrintStream.println();
        return this;
    }

    public GeneratorPrintStream print(char ch)
    {
        mPrintStream.print(ch);
        return this;
    }

    public GeneratorPrintStream print(String text)
    {
        mPrintStream.print(text);
        return this;
    }

    public GeneratorPrintStream right()
    {
        mIndent += "    ";
        return this;
    }

    public GeneratorPrintStream left()
    {
        // Calling left with no indent is a no-op, so unbalanced calls cannot make the indent
        // negative.
        if (mIndent.length() >= 4) {
            mIndent = mIndent.substring(0, mIndent.length() - 4);
        }
        return this;
    }
}
