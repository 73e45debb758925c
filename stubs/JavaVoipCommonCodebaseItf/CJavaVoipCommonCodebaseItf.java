// Stand-in of the VoIP common codebase, an engine that this app drives and that cannot be had
// here. It declares only what shared.MobileVoip uses, so that the app builds and starts.
package JavaVoipCommonCodebaseItf;

import JavaVoipCommonCodebaseItf.CallControl.ICallControl;
import JavaVoipCommonCodebaseItf.Charge.ICharge;
import JavaVoipCommonCodebaseItf.Chat.IChat;
import JavaVoipCommonCodebaseItf.Chat.IStorage;
import JavaVoipCommonCodebaseItf.ConfigurationStorage.IConfigurationStorage;
import JavaVoipCommonCodebaseItf.Connections.IConnections;
import JavaVoipCommonCodebaseItf.LocalAccess.ILocalAccess;
import JavaVoipCommonCodebaseItf.Media.IMedia;
import JavaVoipCommonCodebaseItf.P2P.IP2P;
import JavaVoipCommonCodebaseItf.Phone2PhoneControl.IPhone2PhoneControl;
import JavaVoipCommonCodebaseItf.Sms.ISms;
import JavaVoipCommonCodebaseItf.Test.ITest;
import JavaVoipCommonCodebaseItf.UserAccount.IUserAccount;
import JavaVoipCommonCodebaseItf.UserAlert.IUserAlert;

/**
 * The engine's single entry point. Init hands it the app's subsystems and Exit ends it; this
 * stand-in runs no engine, so neither does more than return.
 */
public class CJavaVoipCommonCodebaseItf
{
	private static final CJavaVoipCommonCodebaseItf mInstance = new CJavaVoipCommonCodebaseItf();

	private CJavaVoipCommonCodebaseItf()
	{
	}

	public static CJavaVoipCommonCodebaseItf getInstance()
	{
		return mInstance;
	}

	public void Init(	ICallControl 			itfCallControl,
						IConnections 			itfConnections,
						IUserAlert 				itfUserAlert,
						IConfigurationStorage 	itfConfigurationStorage,
						IMedia 					itfMedia,
						IUserAccount 			itfUserAccount,
						IP2P 					itfP2P,
						IChat 					itfChat,
						IStorage 				itfStorage,
						ICharge 				itfCharge,
						IPhone2PhoneControl 	itfPhone2PhoneControl,
						ISms 					itfSms,
						ILocalAccess 			itfLocalAccess,
						ITest 					itfTest)
	{
	}

	public void Exit()
	{
	}
}
