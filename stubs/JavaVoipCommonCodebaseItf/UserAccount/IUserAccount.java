// Stand-in of the VoIP common codebase, an engine that this app drives and that cannot be had
// here. It declares only what shared.MobileVoip uses, so that the app builds and starts.
package JavaVoipCommonCodebaseItf.UserAccount;

public interface IUserAccount
{
	class UserAccountInfo {}

	enum RegistrationResult {}

	enum UserState {}
}
