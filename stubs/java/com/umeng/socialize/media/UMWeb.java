// Stand-in for the outside share and sign-in SDK (com.umeng.socialize): no service is reached; a web page to share.
package com.umeng.socialize.media;

public class UMWeb {

    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /** What a text share carries: the title, the description and the address, one a line. */
    public String toText() {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, description, url}) {
            if (part != null && !part.isEmpty()) {
                text.append(text.length() == 0 ? "" : "\n").append(part);
            }
        }
        return text.toString();
    }
}
