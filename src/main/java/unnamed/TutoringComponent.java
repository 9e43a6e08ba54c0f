package unnamed;

/**
 * The interface TutoringToolsComponent implements; the entry points themselves are declared by
 * AppComponent, the type the application hands out.
 */
public interface TutoringComponent extends AppComponent {
}
