/*
 * Holds one tag as HtmlParser emits it: the name as typed, with a leading '/' on closing tags such
 * as "/TABLE", and its attributes in the order added. getAttribute ignores case and returns the
 * first attribute with that name, or null when none matches.
 */
package garrivik;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Tag
{
    public String name = null;
    /**
     * Raw list whose elements are Tag.Attribute objects.
     */
    public List attributes = null;

    public Tag(String name)
    {
        this.name = name;
        this.attributes = new ArrayList();
    }

    public void addAttribute(String name, String value)
    {
        Attribute attribute = new Attribute(name, value);
        attributes.add(attribute);
    }

    Attribute getAttribute(String attrName)
    {
        for (Iterator it = attributes.iterator(); it.hasNext(); )
        {
            Attribute attr = (Attribute) it.next();
            if (attr.name.equalsIgnoreCase(attrName))
            {
                // found it
                return attr;
            }
        }

        // not found
        return null;
    }

    public class Attribute
    {
        public String name = null;
        public String value = null;

        public Attribute(String name, String value)
        {
            this.name = name;
            this.value = value;
        }
    }
}
