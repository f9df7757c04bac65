package web;

/**
 * A web page to show in the app: its title and URL. Passed between screens as JSON.
 */
public class WebPageArgs {
    public String title;
    public String url;

    public WebPageArgs() {
    }

    public WebPageArgs(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
