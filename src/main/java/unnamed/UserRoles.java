package unnamed;

/**
 * The kinds of role a user's account has with the backend (its "role" field).
 */
public final class UserRoles {

    private UserRoles() {
    }

    public enum RoleKind {
        CLIENT_ROLE("client"),
        TUTOR_ROLE("tutor");

        private final String role;

        RoleKind(String role) {
            this.role = role;
        }

        /** The kind named by a user's role field, or null for any other role. */
        public static RoleKind of(String role) {
            for (RoleKind kind : values()) {
                if (kind.role.equalsIgnoreCase(role)) {
                    return kind;
                }
            }
            return null;
        }
    }
}
