/*
 * Static helper assigning a UserViewModel straight to AddressDialogFragment's userViewModel field.
 */
package unnamed;

public final class AddressDialogFragment_MembersInjector implements MembersInjector2<AddressDialogFragment> {
    public static void injectUserViewModel(AddressDialogFragment instance, UserViewModel userViewModel) {
        instance.userViewModel = userViewModel;
    }
}
