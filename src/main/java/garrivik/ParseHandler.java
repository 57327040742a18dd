package garrivik;

/**
 * Receives the tags and text runs that HtmlParser reads. Returning false from either callback
 * stops the parser.
 */
public abstract class ParseHandler
{
    public abstract boolean handleTag(Tag tag);

    public abstract boolean handleText(String string);
}
