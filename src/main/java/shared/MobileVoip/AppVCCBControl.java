/*
 * Gives the shared common-codebase singleton a start and stop lifecycle for the app. Start hands
 * the fourteen platform interface implementations to the singleton's Init, and Stop calls its
 * Exit. Every transition passes through setVCCBState, which logs it, stores it and broadcasts its
 * id. mJVCCBItfStarted makes a second Start, or a Stop before any Start, return false without
 * touching the singleton.
 */
package shared.MobileVoip;

import JavaVoipCommonCodebaseItf.CJavaVoipCommonCodebaseItf;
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

import android.content.Context;
import android.content.Intent;

public  class AppVCCBControl implements VCCBControl
{
	/**
	 * Start and Stop decide by this flag, not by mVCCBState. It is set only after Init returns and
	 * cleared only after Exit returns.
	 */
	private boolean  		 		mJVCCBItfStarted				= false;
	private Context         		mContext;
	private EVCCBState				mVCCBState						= EVCCBState.Unstarted;	  
	
	// c'tor
	//
	public  AppVCCBControl(Context context)
	{
		mContext 					= context;
												
		// The returned instance is not kept; Start and Stop look it up again each time.
		CJavaVoipCommonCodebaseItf.getInstance();
	}

	public boolean Start(	ICallControl   	  	 	itfCallControl,
							IConnections  			itfConnections,
							IUserAlert 				itfUserAlert,
							IConfigurationStorage 	itfConfigurationStorage,
							IMedia 					itfMedia,
							IUserAccount   			itfUserAccount,
							IP2P	   			 	itfP2P,
							IChat  					itfChat,
							IStorage    			itfStorage,
							ICharge					itfCharge,
							IPhone2PhoneControl 	itfPhone2PhoneControl,
							ISms 					itfSms,
							ILocalAccess 			itfLocalAccess,
							ITest 					itfTest)
	{
		boolean rtnCode = false;

		if( !mJVCCBItfStarted)
		{
			// Listeners get Starting before Init runs. If Init throws, the state stays Starting
			// and the flag stays false, so a later Start tries again.
			setVCCBState(EVCCBState.Starting);

			CJavaVoipCommonCodebaseItf.getInstance().Init(	itfCallControl,
															itfConnections,
															itfUserAlert,
															itfConfigurationStorage,
															itfMedia,
															itfUserAccount,
															itfP2P,
															itfChat,
															itfStorage,
															itfCharge,
															itfPhone2PhoneControl,
															itfSms,
															itfLocalAccess,
															itfTest		);

			setVCCBState(EVCCBState.Started);
			mJVCCBItfStarted = true;
			rtnCode = true;
		}

		return rtnCode;
	}

	public boolean Stop()
	{
		boolean rtnCode = false;

		if( mJVCCBItfStarted )
		{
			// Same order as Start: Stopping is broadcast before Exit and Stopped after it.
			setVCCBState(EVCCBState.Stopping);
			CJavaVoipCommonCodebaseItf.getInstance().Exit();
			setVCCBState(EVCCBState.Stopped);
			mJVCCBItfStarted = false;
			rtnCode = true;
		}

		return rtnCode;
	}

	public synchronized EVCCBState GetVCCBState()
	{
		return mVCCBState;
	}
	
	/**
	 * Synchronized with GetVCCBState, so a reader sees the value stored here. The broadcast
	 * carries the enum's int id under VALUE_CURRENT_VCCB_STATE, so a receiver has to map that id
	 * back to an EVCCBState.
	 */
	private synchronized void setVCCBState(EVCCBState eCurrent)
	{
	   EventDbs.instance.Add(EventDbs.EventType.Application, "Voip base is " + eCurrent.toString());
				
		mVCCBState = eCurrent;

		Intent iIntent = new Intent(BROADCASTID_VCCB_STATE);
		iIntent.putExtra(VALUE_CURRENT_VCCB_STATE, eCurrent.getId());
		Debug.Trace(this,"SENDING VALUE_CURRENT_VCCB_STATE{%s}", eCurrent.toString());
		mContext.sendBroadcast(iIntent);
	}

}
