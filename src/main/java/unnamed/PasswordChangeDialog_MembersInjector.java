/*
 * Gives PasswordChangeDialog its dependencies by assigning its fields directly. The dialog is in
 * another package, so those fields must be public. The user service lands in
 * userServiceForProfileDialog.
 */
package unnamed;

import com.obvono.tutoringtools.ui.dialog.PasswordChangeDialog;

public final class PasswordChangeDialog_MembersInjector implements MembersInjector2<PasswordChangeDialog> {
    public static void injectUserService(PasswordChangeDialog instance, UserService userService) {
        instance.userServiceForProfileDialog = userService;
    }

    public static void injectEventBus(PasswordChangeDialog instance, AppEventBus eventBus) {
        instance.eventBus = eventBus;
    }
}
