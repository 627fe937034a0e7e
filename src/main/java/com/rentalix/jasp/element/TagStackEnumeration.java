/*
 * Adapts the stack's element enumeration so that each step yields the tag of the next
 * InstanciatedElement rather than the element itself.
 */
package com.rentalix.jasp.element;

import java.util.Enumeration;

/**
 * Enumerates the tags of the elements held in an InstanciatedElementStack.
 */
public class TagStackEnumeration implements Enumeration
{
    private Enumeration e;


    /**
     * Returns null instead of throwing once the enumeration is exhausted, so nextElement also
     * returns null at the end.
     */
    public BareTag nextTag ()
    {
        if (e.hasMoreElements ())
        {
            return ( (InstanciatedElement) e.nextElement ()).tag;
        }
        else
        {
            return null;
        }
    }


    public boolean hasMoreElements ()
    {
        return e.hasMoreElements ();
    }


    public Object nextElement ()
    {
        return nextTag ();
    }


    public TagStackEnumeration (final InstanciatedElementStack s)
    {
        this.e = s.elements ();
    }

}
