package unnamed;

import com.obvono.tutoringtools.ui.dialog.CreateBookmarkDialog;

public final class CreateBookmarkDialog_MembersInjector implements MembersInjector2<CreateBookmarkDialog> {
    public static void injectApi(CreateBookmarkDialog instance, TutorApi api) {
        instance.api = api;
    }
}
