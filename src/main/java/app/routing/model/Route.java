/*
 * Compiles a link template into an anchored regex whose capture groups line up with paramNames.
 * prepare must run before pattern is used, because pattern stays null until then. Each prepare
 * call appends to paramNames, so calling it twice records every name twice. matchTarget gives the
 * text the pattern is tested against.
 */
package app.routing.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.main.vertical.features.routing.model.ParsedDeepLink;

/**
 * One entry of the route table: a link template such as "https://www.homes.example/ads/{advert}",
 * the activity it opens and the parameters it always passes. prepare() turns the template into a
 * pattern whose groups capture the {name} parts, in the order of paramNames.
 */
public class Route {
    public final String template;
    public final Class<?> activityClass;
    public final Map<String, String> defaultParams;
    public final List<String> paramNames = new ArrayList<>();
    public Pattern pattern;

    public Route(String template, Class<?> activityClass, Map<String, String> defaultParams) {
        this.template = template;
        this.activityClass = activityClass;
        this.defaultParams = defaultParams;
    }

    public void prepare() {
        StringBuilder regex = new StringBuilder("^");
        // A placeholder is one or more word characters in braces; each one becomes a capture
        // group.
        Matcher names = Pattern.compile("\\{(\\w+)\\}").matcher(template);
        int end = 0;
        while (names.find()) {
            // Literal text is quoted so that dots and other regex characters match themselves; a
            // captured value cannot contain /, ? or #.
            regex.append(Pattern.quote(template.substring(end, names.start()))).append("([^/?#]+)");
            paramNames.add(names.group(1));
            end = names.end();
        }
        String rest = template.substring(end);
        // A trailing slash is dropped here and added back as optional below, so links with and
        // without it both match.
        if (rest.endsWith("/")) {
            rest = rest.substring(0, rest.length() - 1);
        }
        regex.append(Pattern.quote(rest)).append("/?$");
        pattern = Pattern.compile(regex.toString());
    }

    /** The part of a link the pattern is matched against: scheme, host and path, without the query. */
    public String matchTarget(ParsedDeepLink link) {
        return link.scheme + "://" + link.host + link.path;
    }

    @Override
    public String toString() {
        return template;
    }
}
