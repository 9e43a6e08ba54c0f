/*
 * Carries one page's number, total page count, title and URL as fixed values, plus a bitmap that
 * is attached after construction and can be replaced.
 */
package unnamed;

import android.graphics.Bitmap;

public class PageBundle {
    public final int pageNumber;
    public final int pageCount;
    public final String title;
    public final String url;
    /**
     * Not set by the constructor, so it stays null until setBitmap is called.
     */
    public Bitmap bitmap;

    public PageBundle(int pageNumber, int pageCount, String title, String url, String urlTitle) {
        this.pageNumber = pageNumber;
        this.pageCount = pageCount;
        this.title = title;
        this.url = url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getUrl() {
        return url;
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getTitle() {
        return title;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
