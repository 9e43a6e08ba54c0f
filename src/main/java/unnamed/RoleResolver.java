/*
 * Maps a user, or a role string, to a UserRoles.RoleKind. A null user gives a null kind, false or
 * a null tutor id rather than throwing.
 */
package unnamed;

import com.obvono.common.data.User;

/**
 * Reads a user's role: client, tutor, or neither (a contact, when the user has a contact record).
 */
public final class RoleResolver {

    private RoleResolver() {
    }

    /** The user's role kind, or null when the user has no role the app knows. */
    public static UserRoles.RoleKind resolve(User user) {
        return user == null ? null : UserRoles.RoleKind.of(user.getRole());
    }

    public static boolean isTutor(String role) {
        return UserRoles.RoleKind.of(role) == UserRoles.RoleKind.TUTOR_ROLE;
    }

    public static boolean isContact(User user) {
        return user != null && user.getContact() != null;
    }

    /** The tutor id of a tutor user, else null. */
    public static Long getTutorId(User user) {
        // A tutor id comes back only when the role string resolves to TUTOR_ROLE; for any other
        // role the result is null, even if the user holds a tutor id.
        return user != null && isTutor(user.getRole()) ? user.getTutorId() : null;
    }
}
