// Stand-in for ShareSDK's one-click share (cn.sharesdk.onekeyshare, not served by any registry):
// show() sends the title, text and url through Android's share chooser.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

/**
 * The chooser's ACTION_SEND (text/plain) carries the title as EXTRA_SUBJECT and the text and the
 * url, one a line, as EXTRA_TEXT. The title's link and the image's address are taken and not
 * sent: nothing is fetched.
 */
public class OnekeyShare {

    private String title;
    private String text;
    private String url;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Callers pass the application context, so the chooser starts in a new task. */
    public void show(Context context) {
        StringBuilder body = new StringBuilder();
        for (String line : new String[]{text, url}) {
            if (line != null) {
                body.append(body.length() > 0 ? "\n" : "").append(line);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, body.toString());
        context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
