/*
 * Static helpers that append HTML elements to a caller's StringBuilder, so a whole page is built
 * in one buffer. Only appendTagWithAttributes changes any text, and only double quotes in
 * attribute values. Content, tags, classes, ids and URLs are appended as given, so content may
 * hold nested markup.
 */
package unnamed;

import java.util.Map;

/**
 * Writes HTML elements into a builder. A null content makes an empty element (e.g. img, meta).
 */
public final class HtmlTagBuilder {

    private HtmlTagBuilder() {
    }

    public static void appendTagWithAttributes(StringBuilder builder, String tag, Map<String, String> attributes, String content) {
        builder.append('<').append(tag);
        if (attributes != null) {
            for (Map.Entry<String, String> attribute : attributes.entrySet()) {
                // Attributes follow the map's iteration order. Example: tag img, attributes {src:
                // a"b} and null content give <img src="a&quot;b" />.
                builder.append(' ').append(attribute.getKey()).append("=\"")
                        .append(attribute.getValue().replace("\"", "&quot;")).append('"');
            }
        }
        if (content == null) {
            builder.append(" />");
        } else {
            builder.append('>').append(content).append("</").append(tag).append('>');
        }
    }

    public static void appendTagWithClassAndId(StringBuilder builder, String tag, String cssClass, String id, String content) {
        builder.append('<').append(tag).append(" class=\"").append(cssClass).append("\" id=\"").append(id).append("\">")
                .append(content).append("</").append(tag).append('>');
    }

    public static void appendTagWithClass(StringBuilder builder, String tag, String cssClass, String content) {
        builder.append('<').append(tag).append(" class=\"").append(cssClass).append("\">")
                .append(content).append("</").append(tag).append('>');
    }

    public static void appendTag(StringBuilder builder, String tag, String content) {
        // Gives the same output as wrapTag, built as a separate string and then appended.
        builder.append(wrapTag(tag, content));
    }

    public static String wrapTag(String tag, String content) {
        return "<" + tag + ">" + content + "</" + tag + ">";
    }

    public static void appendScript(StringBuilder builder, String src) {
        // The trailing newline keeps each script or stylesheet on its own line of the page source.
        builder.append("<script type=\"text/javascript\" src=\"").append(src).append("\"></script>\n");
    }

    public static void appendStylesheet(StringBuilder builder, String href) {
        builder.append("<link rel=\"stylesheet\" href=\"").append(href).append("\" />\n");
    }
}
