package com.dalmenix.ridl.parser;

public final class RidlJavadoc {
    private String mComment;

    public RidlJavadoc() {
    }

    public RidlJavadoc(String comment) {
        setComment(comment);
    }

    /**
     * Trims each line and ends it with a newline. Lines after the first also get one leading
     * space, so " a\n   b " becomes "a\n b\n". split drops trailing empty lines.
     */
    public void setComment(String comment) {
        if (comment != null) {
            // Normalize the doc comment by trimming every line.
            String lines[] = comment.split("\\n");
            StringBuilder result = new StringBuilder();
            for (String line : lines) {
                if (result.length() > 0) {
                    result.append(' ');
                }

                result.append(line.trim()).append('\n');
            }

            comment = result.toString();
        }

        mComment = comment;
    }

    public String getComment() {
        return mComment;
    }

    public String toString() {
        return mComment;
    }

    public boolean hasComment() {
        return mComment != null && mComment.length() != 0;
    }

    /**
     * Turns a comment into plain text by chopping off the comment
     * start/end tags.
     *
     * @param comment the comment in Javadoc or Doxygen style
     * @return the comment as plain text
     */
    public static String getText(String comment) {
        return getText(comment, "");
    }

    /**
     * Replaces a leading run of slashes or asterisks, after any whitespace, and a trailing run
     * together with the whitespace before it, using the given text. Every line, the last included,
     * ends in a newline, and null gives an empty string.
     */
    public static String getText(String comment, String replace) {
        StringBuilder result = new StringBuilder();
        if (comment != null) {
            String[] lines = comment.split("\\n");

            for (String line : lines) {
                line = line.replaceAll("^\\s*[/\\*]+", replace); // chop start
                line = line.replaceAll("\\s*[/\\*]+$", replace); // chop end

                result.append(line).append('\n');
            }
        }

        return result.toString();
    }

    public static String getTextSummary(String comment) {
        String summary = getText(comment);

        // Chop off everything after the first period.
        int i = summary.indexOf('.');
        if (i != -1)
        {
            summary = summary.substring(0, i + 1);
        }

        return summary;
    }
};
