/*
 * Root path constants; webCommonRoot evaluates to "/Web/common" by concatenation.
 */
package app.web.constants;

public interface WebPaths {
    String webRoot = "/Web";

    String webCommonRoot = webRoot + "/common";

}
