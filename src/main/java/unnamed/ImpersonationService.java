/*
 * Declares the contract for impersonating another user by email address, together with the event
 * types and session value that go with it. An implementation answers through canImpersonate
 * whether a logged-in user may act as an address, exposes the current session, and is notified
 * when impersonation ends or fails. The two error codes are available as reasons for
 * ImpersonationErrorEvent.
 */
package unnamed;

import com.obvono.common.data.ImpersonationInfo;
import com.obvono.common.data.User;

public interface ImpersonationService
{
	int ERROR_CODE_UNAUTHORIZED = 1,
		ERROR_CODE_CHECK_IMPERSONATE = 2;

	boolean canImpersonate(User loggedInUser, String emailAddress);

	ImpersonationSession getImpersonationSession();

    void onImpersonationEnded();

	void onImpersonationError(Object data, String errorMessage);

	class ImpersonateRequestEvent extends BaseEvent
	{
		public String emailAddress;

		public ImpersonateRequestEvent(String emailAddress)
		{
			this.emailAddress = emailAddress;
		}
	}

	class ImpersonationInfoEvent extends BaseEvent
	{
		public ImpersonationInfo impersonationInfo;

		public ImpersonationInfoEvent(Object data, ImpersonationInfo impersonationInfo)
		{
			super(data);
			this.impersonationInfo = impersonationInfo;
		}
	}

	class ImpersonationErrorEvent extends ServiceError
	{
		public ImpersonationErrorEvent(Object data, int reason, String message)
		{
			super(data, reason, message);
		}
	}

	/**
	 * Holds, in final fields, the impersonated email paired with the admin user who is
	 * impersonating.
	 */
	class ImpersonationSession
	{
		private final String impersonateUserEmail;
		private final User adminUserImpersonating;

		public ImpersonationSession(String impersonateUserEmail, User adminUserImpersonating)
		{
			this.impersonateUserEmail = impersonateUserEmail;
			this.adminUserImpersonating = adminUserImpersonating;
		}

		public User getAdminUser()
		{
			return this.adminUserImpersonating;
		}

		public String getImpersonatedEmail()
		{
			return this.impersonateUserEmail;
		}
	}
}
