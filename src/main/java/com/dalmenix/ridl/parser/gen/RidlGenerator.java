/*
 * Abstract base for code generators: it holds the parsed specs and the generation options, and
 * subclasses supply generate and their name. The nested Factory lets callers pick a generator by
 * name and build it for a given option set and spec list.
 */
package com.dalmenix.ridl.parser.gen;

import com.dalmenix.ridl.parser.RidlGen;
import com.dalmenix.ridl.parser.RidlGeneratorException;
import com.dalmenix.ridl.parser.RidlSpec;

import java.io.IOException;
import java.util.List;

public abstract class RidlGenerator
{
    public static interface Factory {
        public String getGeneratorName();
        public RidlGenerator getGenerator(RidlGen.RidlGenOptions options, List<RidlSpec> specs);
    }
    
    private List<RidlSpec> mSpecs;
    private RidlGen.RidlGenOptions mOptions;

    protected RidlGenerator(RidlGen.RidlGenOptions options, List<RidlSpec> specs)
    {
        mSpecs = specs;
        // Options go through the setter, which subclasses may override and callers can use later
        // to swap options before generate.
        setOptions(options);
    }

    public List<RidlSpec> getSpecs()
    {
        return mSpecs;
    }

    public void setOptions(RidlGen.RidlGenOptions options)
    {
        mOptions = options;
    }

    public RidlGen.RidlGenOptions getOptions()
    {
        return mOptions;
    }

    public abstract void generate()
        throws RidlGeneratorException, IOException;

    public abstract String getGeneratorName();
}
