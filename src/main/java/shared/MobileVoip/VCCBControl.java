/*
 * Declares a component that is started with fourteen collaborator interfaces, stopped, and queried
 * for its lifecycle state. EVCCBState models that state with ids 0 to 4 in declaration order.
 * Start takes every collaborator in one call. UserControl extends IUserAccount and IUserAlert and
 * TestControl extends ITest, so their implementations fit those parameters. The two string
 * constants name, by their names, a state broadcast id and the key of the current-state value.
 */
package shared.MobileVoip;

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

import java.security.InvalidParameterException;

public interface VCCBControl {

    enum EVCCBState
    {
        Unstarted(0), Starting(1), Started(2), Stopping(3), Stopped(4);

        private final int id;

        EVCCBState(int id)
        {
            this.id = id;
        }

        public int getId()
        {
            return id;
        }

        /**
         * parse(3) gives Stopping, and any id outside 0 to 4 throws InvalidParameterException
         * rather than returning null.
         */
        public static EVCCBState parse(int id)
        {
            switch(id){
                case 0: return EVCCBState.Unstarted;
                case 1: return EVCCBState.Starting;
                case 2: return EVCCBState.Started;
                case 3: return EVCCBState.Stopping;
                case 4: return EVCCBState.Stopped;
            }
            throw new InvalidParameterException();
        }
    }

	/**
	 * userAlert and userAccount sit third and sixth, so one UserControl implementation can be
	 * passed in both slots.
	 */
	boolean Start(final  ICallControl callControl,
		final  IConnections connections,
		final  IUserAlert userAlert, 
		final  IConfigurationStorage configurationStorage,
		final  IMedia media,
		final  IUserAccount userAccount,
		final  IP2P p2p,
		final  IChat chat,
		final  IStorage storage,
		final  ICharge charge,
		final  IPhone2PhoneControl phone2PhoneControl,
		final  ISms sms,
		final  ILocalAccess localAccess,
		final  ITest test);
	boolean Stop();
    EVCCBState GetVCCBState();

    public final static String BROADCASTID_VCCB_STATE = "com.callpe.Value.VCCB_STATE";

    public final static String VALUE_CURRENT_VCCB_STATE = "com.callpe.Value.CURRENT_STATE";
}
