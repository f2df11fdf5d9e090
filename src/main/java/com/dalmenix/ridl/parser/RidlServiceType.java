/*
 * Service declaration whose methods are keyed by name in the order they were added. add rejects a
 * second method with the same name. The qualified name joins the owning spec's namespace to the
 * service name. Methods can also be listed sorted by name.
 */
package com.dalmenix.ridl.parser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class RidlServiceType extends RidlDeclaredType implements RidlNamedItem, Comparable<Object>
{
    public RidlServiceType(RidlSpec spec)
    {
        super(spec);
    }
    
    public void add(RidlMethod bm) throws ParseException
    {
        // Adding a second "get" throws ParseException and keeps the first. Direct puts into the
        // map from getMethods skip this check.
        if (getMethods().containsKey(bm.getName())) {
            throw new ParseException(
                    "method already exists: " + bm.getName()
                    );
        }
        getMethods().put(bm.getName(), bm);
    }
    
    public void setName(String name)
    {
        mName = name;
    }
    public String getName()
    {
        return mName;
    }
    public String getFullyQualifiedName()
    {
        // A namespace "a.b" and name "Svc" give "a.b.Svc".
        return (getSpec().getNamespace() + "." + getName());
    }
    public Map<String, RidlMethod> getMethods()
    {
        return mMethods;
    }

    public String toString()
    {
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).
                append("doc", mDoc).
                append("name", mName).
                append("methods", mMethods).
                toString();
    }
    public void setDoc(RidlJavadoc doc)
    {
        mDoc = (doc == null ? null : doc.getComment());
    }
    public String getDoc()
    {
        return mDoc;
    }
    /**
     * False both when no doc was set and when a null javadoc was passed.
     */
    public boolean hasDoc()
    {
        return (mDoc != null);
    }
    public RidlDeclaredType getParent()
    {
        // Services have no parent type.
        return null;
    }
    // Comparable
    public int compareTo(Object o) 
    {
        // As with methods, non-service arguments sort this service first; otherwise names compare
        // case-sensitively.
        if (!(o instanceof RidlServiceType)) {
            return -1;
        }
        return (getName().compareTo(((RidlServiceType)o).getName()));
    }
    
    public List<RidlMethod> getMethodsSorted()
    {
        // A copy is sorted by RidlMethod.compareTo, that is by method name, so the map keeps its
        // insertion order.
        List<RidlMethod> result = new ArrayList<RidlMethod>();
        result.addAll(mMethods.values());
        Collections.sort(result);
        return result;
    }
    
    public void setAuth(boolean auth)
    {
        mAuth = auth;
    }
    
    public boolean isAuth()
    {
        return mAuth;
    }

    private String mName;
    /**
     * LinkedHashMap keeps methods in the order add was called.
     */
    private Map<String, RidlMethod> mMethods = new LinkedHashMap<String, RidlMethod>();
    private String mDoc;
    private boolean mAuth;
}
