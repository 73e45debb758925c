/*
 * Contract for the app's call, P2P, charge, phone-to-phone, SMS and local-access control, joining
 * the common-codebase interfaces it extends with app-level methods. Most constants are Intent
 * action ids (the BROADCASTID_ and BROADCAST_ names) or extra keys (most VALUE_ names). The enums
 * travel as int ids through getId and are rebuilt on receipt with parse. Nested classes carry SMS
 * length figures, recipients, a pending SMS request and a UDP disruption test setting.
 */
package shared.MobileVoip;

import JavaVoipCommonCodebaseItf.CallControl.ICallControl;
import JavaVoipCommonCodebaseItf.Charge.ICharge;
import JavaVoipCommonCodebaseItf.LocalAccess.ILocalAccess;
import JavaVoipCommonCodebaseItf.P2P.IP2P;
import JavaVoipCommonCodebaseItf.Phone2PhoneControl.IPhone2PhoneControl;
import JavaVoipCommonCodebaseItf.Sms.ISms;

import android.content.Context;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Date;

public interface CommunicationControl extends ICallControl, IP2P, ICharge, IPhone2PhoneControl, ISms, ILocalAccess
{
    public static final String	VALUE_CURRENT_CALLSTATE					= "com.callpe.Value.CURRENT_CALLSTATE";

	public static final String	VALUE_SELECTED_PHONENUMBER				= "com.callpe.Value.SELECTED_PHONENUMBER";
	public static final String	VALUE_CURRENT_PHONENUMBER				= "com.callpe.Value.CURRENT_PHONENUMBER";
	
	public final static String 	BROADCASTID_CURRENT_CALLSTATE 			= "com.callpe.BroadCastId.CURRENT_CALLSTATE";
	/**
	 * BROADCASTID_PHONE_BUSY and VALUE_PHONE_BUSY hold the same string, so this action id and this
	 * extra key compare equal as text. They are still separate constants, and changing one leaves
	 * the other as it is.
	 */
	public final static String	BROADCASTID_PHONE_BUSY					= "com.callpe.Value.PHONE_BUSY";
    public final static String	VALUE_PHONE_BUSY					    = "com.callpe.Value.PHONE_BUSY";
    public final static String 	BROADCASTID_SELECTED_PHONENUMBER 		= "com.callpe.BroadCastId.SELECTED_PHONENUMBER";

	/**
	 * Three of the eight VALUE_P2P_ keys below (OTHER_PARTY_NAME, OTHER_PARTY_NR, SESSION_TYPE)
	 * drop the EVENT_ part in their string values. Code must therefore use the constants and not
	 * rebuild the text from the names.
	 */
	public final static String 	BROADCASTID_P2P_STATE 					= "com.callpe.BroadCastId.P2P";
	public final static String	VALUE_P2P_FROM_STATE					= "com.callpe.Value.P2P_FROM_STATE";
	public final static String	VALUE_P2P_TO_STATE						= "com.callpe.Value.P2P_TO_STATE";
	public final static String	VALUE_P2P_EVENT_TYPE					= "com.callpe.Value.P2P_EVENT_TYPE";
	public final static String	VALUE_P2P_EVENT_INFO					= "com.callpe.Value.P2P_EVENT_INFO";
	public final static String	VALUE_P2P_EVENT_BNR						= "com.callpe.Value.P2P_EVENT_BNR";
	public final static String	VALUE_P2P_EVENT_OTHER_PARTY_NAME		= "com.callpe.Value.P2P_OTHER_PARTY_NAME";
	public final static String	VALUE_P2P_EVENT_OTHER_PARTY_NR			= "com.callpe.Value.P2P_OTHER_PARTY_NR";
	public final static String	VALUE_P2P_EVENT_SESSION_TYPE			= "com.callpe.Value.P2P_SESSION_TYPE";

	/**
	 * Ids are set explicitly and do not depend on order. parse is their inverse; any other id
	 * throws.
	 */
	public enum ECallType
	{ 
		/**
		 * None has id 3, not 0, so a zero id means P2PIncoming. Example: parse(2) returns VoIPOut
		 * and parse(4) throws InvalidParameterException.
		 */
		P2PIncoming(0), P2POutgoing(1), VoIPOut(2), None(3);
         
		private final int id;
		 
		ECallType(int id) { this.id = id; }
		public int getId() { return id; }

		public static ECallType parse(int aId) throws InvalidParameterException
		{
			ECallType type;

			switch (aId) 
			{
			case 0:type = P2PIncoming; break;
			case 1:type = P2POutgoing; break;
			case 2:type = VoIPOut; break;
			case 3:type = None; break;
			default:throw new InvalidParameterException();
			}
			return type;
		}
	}

	public enum EP2PState
	{ 
		 /**
		  * Ids run 0 to 5 in declaration order; parse(5) returns ringing, and any id outside 0 to
		  * 5 throws.
		  */
		 idle(0), incomming(1), connected(2), dialing(3), wakingupdevice(4), ringing(5);

	    private final int id;
	
	    EP2PState(int id) 
	    { 
	    	this.id = id; 
	    }
	    
	    public int getId() { return id; }
	
	    public static EP2PState parse(int aId) throws InvalidParameterException
	    {
	    	EP2PState state;
	    	
	        switch (aId) 
	        { 
		        case 0:state = idle; break;
		        case 1:state = incomming; break;
		        case 2:state = connected; break;
		        case 3:state = dialing; break;
		        case 4:state = wakingupdevice; break;
		        case 5:state = ringing; break;
		        default:throw new InvalidParameterException();
	        }
	        return state;
	     }
	}

    public static final String	VALUE_CURRENT_CALLTYPE					= "com.callpe.Value.CURRENT_CALLTYPE";
	
	public enum ECallState
	{ 
		 /**
		  * Ended (4) is a separate value from Idle (0), so a finished call and no call are
		  * distinct states. Ids outside 0 to 4 make parse throw.
		  */
		 Idle(0), Dialing(1), Ringing(2), Connected(3), Ended(4);

	    private final int id;
	
	    ECallState(int id) 
	    { 
	    	this.id = id; 
	    }
	    
	    public int getId() { return id; }
	
	    public static ECallState parse(int aId) throws InvalidParameterException
	    {
	    	ECallState state;
	    	
	        switch (aId) 
	        { 
		        case 0:state = Idle; break;
		        case 1:state = Dialing; break;
		        case 2:state = Ringing; break;
		        case 3:state = Connected; break;
		        case 4:state = Ended; break;
		        default:throw new InvalidParameterException();
	        }
	        return state;
	     }
	}

	/**
	 * This action id uses a different prefix from the other ids in this interface. Matching is on
	 * the exact string, so senders and receivers should both use this constant.
	 */
	public static final String	BROADCASTID_CHARGE						= "finerae.MobileVoip.BroadcastId.CHARGE";
	public static final String	VALUE_CHARGE							= "com.callpe.Value.CHARGE";
	public static final String	VALUE_SETUP_CHARGE						= "com.callpe.Value.SETUP_CHARGE";
		
	public final static int 	END_CAUSE_NO_CREDIT 					= 7;
	public final static String	VALUE_CURRENT_END_CAUSE					= "com.callpe.Value.CURRENT_END_CAUSE";
	/**
	 * VALUE_NO_END_CAUSE is an int value, not an extra key like the VALUE_ strings around it.
	 */
	public final static int		VALUE_NO_END_CAUSE						= -1;
	
    public final static String 	BROADCAST_START_CALL_REQUESTED 			= "com.callpe.BroadcastId.CALL_REQUESTED";
    public final static String 	BROADCAST_SMS_REQUESTED		 			= "com.callpe.BroadcastId.SMS_REQUESTED";
    public final static String 	VALUE_SMS_BNR				 			= "com.callpe.Sms.BNR";
    public final static String 	VALUE_SMS_FULLNAME			 			= "com.callpe.Sms.FULLNAME";

    /**
     * Phone-to-phone keys come in A and B pairs (ANR/BNR, ASTATE/BSTATE and so on through
     * ATARIF/BTARIF), with ENDCAUSE and ENDLOCATION unpaired.
     */
    public final static String 	BROADCAST_PHONE2PHONE_UPDATE 			= "com.callpe.Phone2Phone.UPDATE";
    public final static String 	BROADCAST_PHONE2PHONE_END	 			= "com.callpe.Phone2Phone.END";
    public final static String 	VALUE_PHONE2PHONE_ANR		 			= "com.callpe.Phone2Phone.ANR";
    public final static String 	VALUE_PHONE2PHONE_BNR		 			= "com.callpe.Phone2Phone.BNR";
    public final static String 	VALUE_PHONE2PHONE_ASTATE	 			= "com.callpe.Phone2Phone.ASTATE";
    public final static String 	VALUE_PHONE2PHONE_BSTATE	 			= "com.callpe.Phone2Phone.BSTATE";
    public final static String 	VALUE_PHONE2PHONE_ACHARGEVALID 			= "com.callpe.Phone2Phone.ACHARGEVALID";
    public final static String 	VALUE_PHONE2PHONE_BCHARGEVALID 			= "com.callpe.Phone2Phone.BCHARGEVALID";
    public final static String 	VALUE_PHONE2PHONE_ACONNECTEDSECS		= "com.callpe.Phone2Phone.ACONNECTEDSECS";
    public final static String 	VALUE_PHONE2PHONE_BCONNECTEDSECS		= "com.callpe.Phone2Phone.BCONNECTEDSECS";
    public final static String 	VALUE_PHONE2PHONE_AINTERVAL	 			= "com.callpe.Phone2Phone.AINTERVAL";
    public final static String 	VALUE_PHONE2PHONE_BINTERVAL	 			= "com.callpe.Phone2Phone.BINTERVAL";
    public final static String 	VALUE_PHONE2PHONE_ASETUP	 			= "com.callpe.Phone2Phone.ASETUP";
    public final static String 	VALUE_PHONE2PHONE_BSETUP	 			= "com.callpe.Phone2Phone.BSETUP";
    public final static String 	VALUE_PHONE2PHONE_ATARIF	 			= "com.callpe.Phone2Phone.ATARIF";
    public final static String 	VALUE_PHONE2PHONE_BTARIF	 			= "com.callpe.Phone2Phone.BTARIF";
    public final static String 	VALUE_PHONE2PHONE_ENDCAUSE	 			= "com.callpe.Phone2Phone.ENDCAUSE";
    public final static String 	VALUE_PHONE2PHONE_ENDLOCATION 			= "com.callpe.Phone2Phone.ENDLOCATION";


	/**
	 * Passed as the reference argument of the SmsInfo method, which returns void, so the caller
	 * creates the object and reads these fields afterwards. Nothing here sets a default beyond
	 * Java's zero.
	 */
	public static class SmsInfo
	{
		public int MaxCharacterCount;
		public int CurrentCharacterCount;		
		public int CurrentPartCount;
		public int VirtualCharacterCountForCurrentPartCount;
	}

	/**
	 * Plain name and number pair with no checks; SendSms takes a list of these.
	 */
	public static class ContactNumber
	{
		public String Name;
		public String PhoneNumber;
		public ContactNumber(String name, String nr)
		{
			this.Name = name;
			this.PhoneNumber = nr;
		}
	}
	/**
	 * RequestSMS takes this type and GetRequestedSMS returns it. Its fields are public and
	 * unchecked, so any of them may be null.
	 */
	public static class RequestedSMS
	{
		public String message;
		public String phoneNumber;
		public String fullName;
	}
	
	/**
	 * GetTestCallUdpDisruptionSetting returns this type; its two getters match the delay and
	 * duration ints given to SetTestCallUdpDisruption.
	 */
	static public interface CallUdpDisruptionSetting
    {
		int GetDelay();
		int GetDuration();
    }
	
	// controls
	
    public void SetSelectedPhoneNumber(String phoneNumber);
    public String GetSelectedPhoneNumber();

    public String GetRequestCallPhoneNumber();

    public boolean CheckRequestCall();
    public boolean CheckSMSRequested();
    
    public RequestedSMS GetRequestedSMS();
    
	/**
	 * Takes the calling activity, whereas StartLocalAccessCall has overloads with a Context and
	 * with only the number.
	 */
	public void StartCall(String phoneNumber, MobileApplicationActivity activity);

	public void StartLocalAccessCall(Context context, String phoneNumber);

	public void StartLocalAccessCall(String phoneNumber);
	
	/**
	 * Declared without public, but interface methods are implicitly public, so this is as
	 * reachable as the rest.
	 */
	void StartAnyTypeCall(String phoneNumber);

    public void SetDefaultLocalAccessNumber(String number);

	public String GetDefaultLocalAccessNumber();

    public void SendDTMF(String digits);
    
    public void StopCall();
    
    public void RequestSMS(RequestedSMS request);
    
    public void StartSMS(String phoneNumber, String fullname, String message, MobileApplicationActivity activity);
    
    /**
     * Returns nothing itself; results come back in the reference object.
     */
    public void SmsInfo(String message, int byteMaxMsgLength, SmsInfo reference);

    /**
     * Unlike the other senders, it reports its outcome as a VCCBError instead of returning void.
     */
    public VCCBError SendSms(ArrayList<ContactNumber> contactNumbers, String message);
    
	public boolean GetLocalAccessWizardCompleted();
	
	public void SetLocalAccessWizardCompleted();

	public  void SetNewCallAndSimCountry();
	
	public  String GetCallIsoCountryName();
	
	public  Date GetCallStartTime();

	public void SetOwnNumber(String number);

	public String GetOwnNumber();

	public String GetSIMCountryName();
	
	public ECallType GetCurrentCallType();

	public ECallState GetCallState();

	public boolean IsACallInProgress();

	public void ResetCallStates();

	public String GetIncommingPhoneNumber();


	public String GetIncommingName();
	
	
	public void StartPhone2PhoneCall(Context context, String phoneNumber);

	public void StartPhone2PhoneCall(String aNumber, String bNumber);



	public EP2PState GetP2PState();



	/**
	 * Session calls identify a session by a String id and report an int result. StartCallSession
	 * takes a number and a description instead of an id.
	 */
	public int StartCallSession(String phoneNumber, String description);
	
	public int RejectSession(String sessionId);

	public int AcceptSession(String sessionId);

	public int EndSession(String sessionId);
	
	public void SetTestCallUdpDisruption(int delay, int duration);

	public CallUdpDisruptionSetting GetTestCallUdpDisruptionSetting();

	public  boolean IsEndCauseNoBalance();
	
	public  boolean ShouldCallBeBlocked();
	
	public void AbortAllCalls();

	public void EndPhone2PhoneCall();

	public void SetCallBlock(boolean shouldBlock);

    public boolean GetPhoneBusy();

    /**
     * CallInformation is a type nested in IPhone2PhoneControl, one of the interfaces extended
     * here.
     */
    public IPhone2PhoneControl.CallInformation GetPhone2PhoneInformation();

}
