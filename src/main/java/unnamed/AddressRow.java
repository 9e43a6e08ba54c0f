/*
 * Row model whose id, header and target screen are fixed at construction, while the detail text
 * can be replaced later through setDetail.
 */
package unnamed;

/**
 * A two-line list row (a header and a detail text) shown by HeaderDetailAdapter: an address of the
 * profile, or a settings entry that may name the screen it opens.
 */
public class AddressRow {

    private final int id;
    private final String header;
    private String detail;
    /**
     * Any object may be stored, so a caller must cast it to use it.
     */
    private final Object screen;

    public AddressRow(int id, String header, String detail) {
        // Rows built this way open no screen, and getScreen returns null.
        this(id, header, detail, null);
    }

    public AddressRow(int id, String header, String detail, Object screen) {
        this.id = id;
        this.header = header;
        this.detail = detail;
        this.screen = screen;
    }

    public int getId() {
        return id;
    }

    public String getHeader() {
        return header;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    /** The screen the row opens, or null. */
    public Object getScreen() {
        return screen;
    }
}
