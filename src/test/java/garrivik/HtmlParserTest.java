/*
 * Feeds small HTML strings to HtmlParser and checks the tag and text events it reports. The cases
 * cover entity handling, whitespace folding, comment removal and quoted attribute values.
 */
package garrivik;

import static org.junit.Assert.*;

import java.io.StringReader;
import java.util.Iterator;

import org.junit.Test;

public class HtmlParserTest {

  /** Tags as <name attr=value>, texts as [text]. */
  static String events(String html) {
    StringBuilder seen = new StringBuilder();
    new HtmlParser().parse(new StringReader(html), new ParseHandler() {
      public boolean handleTag(Tag tag) {
        seen.append('<').append(tag.name);
        for (Iterator it = tag.attributes.iterator(); it.hasNext(); ) {
          Tag.Attribute a = (Tag.Attribute) it.next();
          seen.append(' ').append(a.name).append('=').append(a.value);
        }
        seen.append('>');
        return true;
      }

      public boolean handleText(String string) {
        seen.append('[').append(string).append(']');
        return true;
      }
    });
    return seen.toString();
  }

  @Test
  public void entitiesAreResolvedAndUnknownOnesKept() {
    // &nbsp; becomes a space, while the unknown &x; is passed on as written.
    assertEquals("<p>[a < b & c &x; d]</p>", events("<p>a &lt; b &amp;&nbsp;c &x; d</p>"));
    // A lone &nbsp; still gives one space, so it is not trimmed away like folded whitespace.
    assertEquals("<td>[ ]<td>", events("<td>&nbsp;<td>"));
  }

  @Test
  public void whitespaceIsFoldedAndCommentsDropped() {
    // Text is trimmed and runs of spaces, newlines and tabs become one space. The trailing "tail",
    // with no tag after it, is not reported.
    assertEquals("<b>[x y]</b>[z]<br>", events("  <b> x \n\t y </b><!-- <i>no</i> -->z  <br>tail"));
  }

  @Test
  public void quotedValuesKeepSpacesAndTheOtherQuote() {
    // Quotes are dropped from the values, and the valueless checked attribute is not reported.
    assertEquals("<img src=a b.gif alt=x>\"y border=0 hspace=2>",
        events("<img src=\"a b.gif\" alt='x>\"y' border=0 hspace=2 checked>"));
  }
}
