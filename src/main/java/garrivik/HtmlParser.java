package garrivik;

import java.io.IOException;
import java.io.Reader;

/**
 * Character-driven tokenizer that turns HTML into text and tag callbacks on a ParseHandler. Text
 * runs have whitespace collapsed to single spaces, with leading and trailing space removed. Tag
 * names keep a leading slash, so "</td>" gives "/td".
 */
public class HtmlParser
{
    private static final int STATE_TEXT          =  0;
    private static final int STATE_TAG_NAME      =  1;
    private static final int STATE_QUOTED_VALUE  =  2;
    private static final int STATE_ATTR_NAME     =  3;
    private static final int STATE_ATTR_VALUE    =  4;
    private static final int STATE_COMMENT       =  5;
    private static final int STATE_TEXT_SPACE    =  6;
    private static final int STATE_ENTITY        =  7;
    private static final char SPACE = ' ';

    private ParseHandler listener = null;
    private boolean done = false;

    private Tag currentTag = null;
    /**
     * STATE_TEXT means nothing has been appended to the current run yet. STATE_TEXT_SPACE means
     * the run has content to emit at the next '<'.
     */
    private int state = STATE_TEXT;
    private String buffer = "";
    private String unusedText = "";
    private String entityBuffer = null;
    private String attrName = null;
    private String attrValue = null;
    /**
     * Counts the "!" and "-" that open a comment, and later the dashes that close it.
     */
    private int commentDashes = -1;
    private int quoteChar = -1;
    /**
     * -1 marks an empty buffer, so a leading space is dropped. -2 marks a raw append, so the next
     * space is kept. Any other value is the last collapsed character.
     */
    private int lastChar = -1;
    /**
     * State to go back to when the matching closing quote is seen.
     */
    private int returnState = STATE_TEXT;

    public HtmlParser()
    {
    }

    /**
     * Reads until end of input or until a handler callback returns false. Nothing here resets done
     * or state, so an instance carries both into a later call. Text after the last tag is not
     * passed to the handler.
     */
    public void parse(Reader reader, ParseHandler listener)
    {
        this.listener = listener;

        // process
        try
        {
            int ch;
            while( !done && ((ch = reader.read()) != -1))
            {
                processChar(ch);
            }
        }
        catch (IOException ex)
        {
            // An I/O error ends parsing; callbacks already made stand.
            System.err.println("HTMLParse IOException: " + ex);
        }
    }

    /**
     * Feeds one character. The int is cast to char, so the -1 end marker must not be passed in.
     */
    public void processChar(int value)
    {
        char character = (char) value;
        switch (state)
        {
            case STATE_TEXT:
            case STATE_TEXT_SPACE:
            {
                if (character == '<')
                {
                    // In STATE_TEXT only dropped whitespace has been seen, so there is nothing to
                    // emit.
                    if (state != STATE_TEXT)
                    {
                        // finished with this text
                        emitText();
                    }

                    // in a tag, but may not know if it is a comment yet
                    state = STATE_TAG_NAME;
                    // From here the name characters are checked for the "!--" that opens a
                    // comment.
                    commentDashes = 0;
                }
                else if (character == '&')
                {
                    // start of entity
                    entityBuffer = buffer;
                    // The text collected so far waits in entityBuffer while buffer holds the
                    // entity name. It is restored when the entity ends.
                    clearBuffer();
                    state = STATE_ENTITY;
                }
                else
                {
                    // just add text
                    if (appendCollapsingSpace(character))
                    {
                        // was able to add character, so move to text state
                        state = STATE_TEXT_SPACE;
                    }
                }
                break;
            }
            case STATE_TAG_NAME:
            {
                if (character == '>')
                {
                    // finished with tag
                    startTag();
                    emitTag();
                }
                else if (character == SPACE)
                {
                    // give new tag the name
                    startTag();
                    // Only a literal space starts the attributes. A tab or newline after the name
                    // is folded into the name as a space.
                    state = STATE_ATTR_NAME;
                }
                else
                {
                    // continue to build the tag name
                    appendCollapsingSpace(character);

                    // a comment is <!-- ... -->, anything else is just a tag
                    if ((character == '!' && commentDashes == 0) || (character == '-' && commentDashes >= 1))
                    {
                        // Example: "<!--" moves the count to 1 on '!', then to 2 and 3 on the
                        // dashes. At 3 the comment starts and the name text is dropped.
                        commentDashes++;
                        if (commentDashes == 3)
                        {
                            commentDashes = 0;
                            state = STATE_COMMENT;
                            clearBuffer();
                        }
                    }
                }
                break;
            }
            case STATE_QUOTED_VALUE:
            {
                // Quoted text is appended raw, so spaces, '>' and '=' inside the quotes become
                // value characters.
                if (character == quoteChar)
                {
                    // get out of quote scope, back to prev state
                    state = returnState;
                }
                else
                {
                    // keep consuming data
                    appendChar(character);
                }
                break;
            }
            case STATE_ATTR_NAME:
            {
                if (character == '>')
                {
                    // finished
                    endAttribute();
                    emitTag();
                }
                else if (character == SPACE)
                {
                    // finished
                    endAttribute();
                }
                else if (character == '=')
                {
                    // A name waits here for its value. A name with no '=' is dropped by
                    // endAttribute and never added to the tag.
                    attrName = buffer;
                    clearBuffer();
                    state = STATE_ATTR_VALUE;
                }
                else
                {
                    appendCollapsingSpace(character);
                }
                break;
            }
            case STATE_ATTR_VALUE:
            {
                if (character == '>')
                {
                    // finished
                    endAttribute();
                    emitTag();
                }
                else if (character == SPACE)
                {
                    // finished
                    endAttribute();
                    state = STATE_ATTR_NAME;
                }
                else if (character == '\"' || character == '\'')
                {
                    // jump to handle quotes
                    returnState = state;
                    state = STATE_QUOTED_VALUE;
                    // Remembers which quote opened the value, so the other quote kind may appear
                    // inside it.
                    quoteChar = character;
                }
                else
                {
                    // consume character as part of value
                    appendCollapsingSpace(character);
                }
                break;
            }
            case STATE_COMMENT:
            {
                // Closes on "-->" and on "--!>". Extra dashes keep the count at 2, so "--->" also
                // closes. A '>' after fewer than two dashes stays inside the comment.
                if (character == '>' && commentDashes >= 2)
                {
                    // comment is finished
                    state = STATE_TEXT;
                    clearBuffer();
                }
                else if (character == '-')
                {
                    // could be closing a comment
                    if (commentDashes <= 2)
                    {
                        // only 2 dashes for finishing comment
                        if (commentDashes < 2)
                        {
                            // count the number of dashes
                            commentDashes++;
                        }
                    }
                    else
                    {
                        // too many dashes, just start over
                        commentDashes = 1;
                    }
                }
                else if (character == '!' && commentDashes == 2)
                {
                    // fine
                    commentDashes++;
                }
                else
                {
                    // sanity check failed
                    commentDashes = 0;
                }
                break;
            }
            case STATE_ENTITY:
            {
                // An entity ends at ';', a space, '<' or '&'. A known entity swallows a space
                // terminator, so "&lt b" gives "<b". '<' and '&' are handled again after the
                // entity is resolved.
                if (character == ';' || character == SPACE || character == '<' || character == '&')
                {
                    // check the entity
                    String entity = buffer;
                    clearBuffer();

                    // restore buffer for emitting text
                    buffer = entityBuffer;
                    entityBuffer = null;
                    // TEXT_SPACE so the restored text is emitted at the next '<'.
                    state = STATE_TEXT_SPACE;

                    // evaluate
                    if (entity.equalsIgnoreCase("nbsp"))
                    {
                        // appendChar skips collapsing and sets lastChar to -2. So "&nbsp; x" keeps
                        // both spaces, and a lone "&nbsp;" is sent as the text " ".
                        appendChar(SPACE);
                    }
                    else if (entity.equalsIgnoreCase("gt"))
                    {
                        appendChar('>');
                    }
                    else if (entity.equalsIgnoreCase("lt"))
                    {
                        appendChar('<');
                    }
                    else if (entity.equalsIgnoreCase("amp"))
                    {
                        appendChar('&');
                    }
                    else if (entity.equalsIgnoreCase("quot"))
                    {
                        appendChar('\"');
                    }
                    else
                    {
                        // treat as regular text
                        appendChar('&');

                        // get the rest of the string that was unconverted
                        for (int ii=0; ii<entity.length(); ii++)
                        {
                            // Unknown names are written back as typed, so "&x;" stays "&x;".
                            appendCollapsingSpace(entity.charAt(ii));
                        }

                        // if this was unconsumed, append it
                        if (character != '<' && character != '&')
                        {
                            // not consumed, so append it
                            appendCollapsingSpace(character);
                        }
                    }

                    // '<' ends both the entity and the text run, as in STATE_TEXT.
                    if (character == '<')
                    {
                        // end the text before proceeding
                        emitText();

                        // in a tag, but may not know if it is a comment yet
                        state = STATE_TAG_NAME;
                        commentDashes = 0;
                    }

                    // Back-to-back entities: "&lt&gt;" gives "<>".
                    if (character == '&')
                    {
                        // start of entity
                        entityBuffer = buffer;
                        clearBuffer();
                        state = STATE_ENTITY;
                    }
                }
                else
                {
                    // add to the entity
                    appendCollapsingSpace(character);
                }
                break;
            }
        }
    }

    /**
     * Appends c with any whitespace folded to one space. Returns false when that space was dropped
     * at the start of the buffer or after another space. lastChar is set after appendChar,
     * replacing its -2.
     */
    private boolean appendCollapsingSpace(char c)
    {
        boolean appended = false;

        // normalize whitespace to space
        if (Character.isWhitespace(c))
        {
            c = SPACE;
        }

        if (!(c == SPACE && (lastChar == SPACE || lastChar == -1)))
        {
            appendChar(c);
            appended = true;
        }

        // store this character
        lastChar = c;
        return appended;
    }

    private void appendChar(char c)
    {
        buffer += c;
        // -2 so a space after a raw character is never collapsed.
        lastChar = -2;
    }

    private void clearBuffer()
    {
        // -1 so the first space of the next buffer is dropped.
        lastChar = -1;
        buffer = "";
    }

    // tag handling
    private void startTag()
    {
        // buffer holds the collected name in its written case, e.g. "td" or "/table".
        currentTag = new Tag(buffer);
        clearBuffer();
        clearAttribute();
    }

    private void clearAttribute()
    {
        attrName = null;
        attrValue = null;
    }

    private void endAttribute()
    {
        // finished with last attribute
        if (attrName == null)
        {
            // if no = sign occurred, already on the name
            if (buffer.length() > 0)
            {
                // assign the attribute name
                attrName = buffer;
            }
        }
        else
        {
            // finish the value
            attrValue = buffer;
            // The value may be empty; "a=" gives "".
            currentTag.addAttribute(attrName, attrValue);
        }

        // reset attribute state
        clearBuffer();
        clearAttribute();
    }

    /**
     * A false return from the handler stops parse() after this character.
     */
    private void emitTag()
    {
        // inform parse handler
        done = !listener.handleTag(currentTag);

        // finished with this tag
        currentTag = null;
        state = STATE_TEXT;
    }

    private void emitText()
    {
        // Collapsing leaves at most one trailing space, so removing one character trims it. Empty
        // runs are never sent.
        if (lastChar == SPACE)
        {
            // trim the last character off
            buffer = buffer.substring(0, buffer.length() - 1);
        }

        // inform parse handler
        if (buffer.length() > 0)
        {
            done = !listener.handleText(buffer);
        }

        clearBuffer();
    }
}
