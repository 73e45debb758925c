/*
 * Declares the account-facing contract of the app: SIP login and logoff, sign-in, caller id, phone
 * verification and validation, credit purchase, feedback, permissions, alerts and banners. It
 * extends IUserAccount and IUserAlert, so one implementation can fill both roles, for example the
 * userAccount and userAlert arguments of VCCBControl.Start. Long-running actions come back as
 * request objects (VerificationRequest, BuyCreditRequest, SubmitFeedbackRequest) that report their
 * own state. Several nested enums carry int ids and parse methods so their states can round-trip
 * through plain ints. The trailing string constants name broadcast ids and, by their names, the
 * keys of the values that go with them.
 */
package shared.MobileVoip;

import JavaVoipCommonCodebaseItf.ConfigurationStorage.IConfigurationStorage;
import JavaVoipCommonCodebaseItf.UserAccount.IUserAccount;
import JavaVoipCommonCodebaseItf.UserAccount.UserAccount;
import JavaVoipCommonCodebaseItf.UserAlert.IUserAlert;

import android.content.DialogInterface;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.security.InvalidParameterException;
import java.util.ArrayList;

public interface UserControl extends IUserAccount, IUserAlert
{
    IConfigurationStorage.ApplicationType GetApplicationType();
    String[] GetSIPProviders();

    void SIPUserLogin(String username, String password, String proxy, String sip_server, String authName, int authMode);

    void SipUserLogoff();
    void onSmsReceived(String jsonStr);

    ECreationState GetCreationState();
	boolean SendInvitationSMS(String phoneNumber);
	boolean SendInvitationEMail(String emailAddress);
	void SignOut();
    String getAdMobPublisherId();

    String GetCurrencySymbol();

    int SetCallerId(String sCallerId, boolean bSendTestCall);

    int StartSignIn(String sCode);
    int CheckVerificationCode(String sCode);
    int RequestNewVerificationCode();

    /**
     * All three starters return the same VerificationRequest type, and only StartValidateRequest
     * also takes the code. The returned request's getType, isFinished, isSuccess and getResultCode
     * describe the outcome.
     */
    VerificationRequest StartSmsRequest(String phoneNumber);
    VerificationRequest StartNarratorRequest(String phoneNumber);
    VerificationRequest StartValidateRequest(String phoneNumber, String code);

    void ValidationCancelled();

    ArrayList<String> GetCallBackPhoneNumbers();

    ArrayList<String> GetLocalAccessPhoneNumbers();

    String GetCallerId();
    void SubmitFeedback(String sText, UserAccount.EIssueType iIssueType, String sEmail);

    SubmitFeedbackRequest GetFeedback();

    VerificationRequest GetLastVerificationRequest();
    VerificationRequest GetLastValidationRequest();

    BuyCreditRequest GetBuyCredit();
    void StartBuyCredit();
    boolean ShowBuyCreditDialog();
    UserInterfaceState getUIState();
    Banner getCurrentBanner();

    RegistrationResult GetRegistrationState();

    UserState GetCurrentUserState();

    IUserAccount.UserAccountInfo GetCurrentAccountInfo();
    void SetCurrentAccountInfo(IUserAccount.UserAccountInfo accountInfo);

    int SetPhoneNumbers(UserAccount.PhoneInfo[] phoneInfos);

    Alert GetAlert(int id);

    void RequestExit();
    void OpenWebsite();

    /**
     * A read-only view of one phone verification: its state, the phone info, the code the user
     * supplied and a running count of invalid codes. GetVerificationType returns a plain int
     * rather than VerificationRequest.Type.
     */
    interface PhoneVerification
    {
        PhoneVerificationState GetState();
        UserAccount.PhoneInfo GetPhoneInfo();
        String GetProvidedCode();
        int GetVerificationType();
        int GetTotalInvalidCodesProvided();
    };

    /**
     * BuyCreditRequest.AllowedProducts returns an array of these. BuyCreditRequest.SelectProduct
     * takes an int index, by its parameter name a position in that array.
     */
    interface InAppProduct
    {
        String GetId();
        int GetAmountInCents();
    };

    /**
     * The callback receives the finished request itself, so one listener can serve several
     * requests and tell them apart by the argument.
     */
    interface VerificationRequestListener
    {
        void OnFinished(VerificationRequest request);
    }

    interface VerificationRequest
    {
        /**
         * Ids fall in bands: 0 to 3 general, 100 to 108 account checks, 1000 to 1004 narrator
         * calls, 10000 and 10001 SMS, and 100000 validation. The size of an id therefore groups it
         * with others of its kind.
         */
        enum ResultCode {
            rcUnknown(0), rcSuccess(1), rcSystemError(2), rcAlreadyVerified(3),
            rcAccountCliInBlockedPrefixes(100), rcAccountCliInBnrFraudBlock(101), rcAccountCliInBlockedPRSPrefixes(102),rcAccountCliInvalidNumber(103),
            rcAccountCliVelocityExceeded(104), rcAccountUsernameVelocityExceeded(105), rcAccountLockVelocityExceeded(106),  rcAccountFraudDetectionByHitList(107), rcAccountCliInGmsBlockedPrefixes(108),
            rcNarratorFailedToStartCall(1000), rcNarratorConnectedNoCodePlayed(1002), rcNarratorNoAnswer(1003),rcNarratorBusy(1004),
            rcSmsNotMobileNumber(10000), rcSmsFailed(10001),
            rcValidateInvalidCode(100000);
            private final int id;

            /**
             * Unlike ETestState.parse, this returns null for an unlisted id instead of throwing.
             * There is no constant for 1001, so parse(1001) is null, as is parse(-1). Switching on
             * a null enum throws NullPointerException, so callers need to check the result first.
             */
            public static ResultCode parse(int id)
            {
                switch(id)
                {
                    case 0: return rcUnknown;
                    case 1: return rcSuccess;
                    case 2: return rcSystemError;
                    case 3: return rcAlreadyVerified;
                    case 100: return rcAccountCliInBlockedPrefixes;
                    case 101: return rcAccountCliInBnrFraudBlock;
                    case 102: return rcAccountCliInBlockedPRSPrefixes;
                    case 103: return rcAccountCliInvalidNumber;
                    case 104: return rcAccountCliVelocityExceeded;
                    case 105: return rcAccountUsernameVelocityExceeded;
                    case 106: return rcAccountLockVelocityExceeded;
                    case 107: return rcAccountFraudDetectionByHitList;
                    case 108: return rcAccountCliInGmsBlockedPrefixes;
                    case 1000: return rcNarratorFailedToStartCall;
                    case 1002: return rcNarratorConnectedNoCodePlayed;
                    case 1003: return rcNarratorNoAnswer;
                    case 1004: return rcNarratorBusy;
                    case 10000: return rcSmsNotMobileNumber;
                    case 10001: return rcSmsFailed;
                    case 100000: return rcValidateInvalidCode;
                }
                return null;
            }

            ResultCode(int id)
            {
                this.id = id;
            }

            public int getId()
            {
                return id;
            }
        }

        public enum Type {
            Text(0), PhoneCall(1), Validate(2);
            private final int id;

            /**
             * Ids follow declaration order: 0 Text, 1 PhoneCall, 2 Validate. Any other id gives
             * null.
             */
            public static Type parse(int id)
            {
                switch(id)
                {
                    case 0: return Text;
                    case 1: return PhoneCall;
                    case 2: return Validate;
                }
                return null;
            }

            Type(int id)
            {
                this.id = id;
            }

            public int getId()
            {
                return id;
            }
        }

        String getPhoneNumber();

        boolean isFinished();

        boolean isSuccess();

        Type getType();

        ResultCode getResultCode();
    }



    /**
     * Ids run 0 to 4 in declaration order, so getId equals ordinal() for every constant.
     */
    enum PhoneVerificationState
    {
        Unspecified(0), VerificationRequested(1), PromptingForCode(2), VerifyingCode(3), Finished(4);

        private final int id;

        PhoneVerificationState(int id)
        {
            this.id = id;
        }

        public int getId()
        {
            return id;
        }

        /**
         * Returns null for ids outside 0 to 4, for example parse(5), as the VerificationRequest
         * parsers do. The provider-list and creation-state parsers throw instead.
         */
        public static PhoneVerificationState parse(int id)
        {
            switch(id)
            {
                case 0: return PhoneVerificationState.Unspecified;
                case 1: return PhoneVerificationState.VerificationRequested;
                case 2: return PhoneVerificationState.PromptingForCode;
                case 3: return PhoneVerificationState.VerifyingCode;
                case 4: return PhoneVerificationState.Finished;
            }
            return null;
        }
    }

    /**
     * A banner is one of three kinds. By their names, getWebClientData serves the WebClient kind
     * and getThirdPartyExtraValue looks up a named extra string for the ThirdParty kind.
     * Visibility is reported separately from the type.
     */
    interface Banner
    {
        public interface WebClientData
        {
            String getBaseUrl();
            String getWebContent();
        }

        public enum Type
        {
            ThirdParty,
            WebClient,
            None
        }

        Type getType();
        WebClientData getWebClientData();
        String getThirdPartyExtraValue(String sKeyName);
        boolean isVisible();
    }

    /**
     * Groups the login-screen values (proxy, SIP server, port, provider, credentials) with two
     * notification texts and the overall UIState.
     */
    interface UserInterfaceState
    {
        public enum UIState
        {
            LoginScreen, FullApp, NotifyingInFullApp;
        }

        String getProxy();
        String getSipServer();
        String getPassword();
        String getProvider();
        String getNotificationBar();
        String getUsername();
        String getBlockingNotification();
        int getPort();
        boolean isLoginButtonEnabled();
        UIState getUIState();
        boolean allowedToRedraw();
    }

    /**
     * WasUserNotified and SetUserNotified keep a flag on the request itself, so whether its
     * outcome was shown travels with the request. BuyCreditRequest has the same pair.
     */
    interface SubmitFeedbackRequest
    {
        enum State
        {
            Idle, WaitResponse, Submitted, Error;
        };

        State GetState();
        boolean WasUserNotified();
        void SetUserNotified();
        void Cancel();
    };

    interface BuyCreditRequest
    {
        /**
         * These states carry no ids and no parse method, so they can be stored only by name or
         * ordinal. Inserting a constant shifts the ordinals of every later one.
         */
        enum State { Idle,
                     ResolvingBillingSupported,
                     RequestingProductsList,
                     SelectProduct,
                     InAppBillingNotPossible,
                     CheckingProductAllowed,
                     RequestingPurchase,
                     PurchaseOk,
                     PurchaseFailed,
                     Error,
                     Cancelled }

        void Cancel();
        boolean IsFinished();
        boolean IsCancelled();
        boolean IsBusy();
	    boolean ShouldOpenWebsite();
        boolean ShouldSelectInAppProduct();
        boolean CanBuyInApp();
        String GetReason();
        State GetState();
        void SelectProduct(int index);
        InAppProduct[] AllowedProducts();
        void SetUserNotified();
        boolean WasUserNotified();
    }

    /**
     * Describes why a permission check said no, in three text parts named for their place in a
     * sentence. All fields are public and mutable.
     */
    class Denial
    {
        public String YouCannotDoThatBecauseReason;
        public String PleaseSuggestion;
        public String WeAreTryingToAction;
        /**
         * Parameter order differs from field order. The first argument, appAction, goes to
         * WeAreTryingToAction, the second to YouCannotDoThatBecauseReason and the third to
         * PleaseSuggestion, so swapped arguments mix the texts without any error.
         */
        public Denial(String appAction, String reason, String suggestion)
        {
            YouCannotDoThatBecauseReason = reason;
            PleaseSuggestion = suggestion;
            WeAreTryingToAction = appAction;
        }
        /**
         * Leaves all three fields null. A caller can create one this way and pass it to the
         * two-argument IsUserPermittedTo.
         */
        public Denial(){}
    }

    class UserBalance
    {
        public interface OnClickHandler
        {
            boolean onClicked();
        }
        /**
         * The assignment sets the field OnClickHandler, not the nested type of the same name. Java
         * keeps type and field names apart, and in an expression the simple name means the field.
         */
        public UserBalance(OnClickHandler on)
        {
            OnClickHandler = on;
        }

        public OnClickHandler OnClickHandler;
        /**
         * The constructor sets only the handler, so BalanceTooLow stays false and
         * FormatedUserBalance stays null until something assigns them.
         */
        public boolean BalanceTooLow;
        public String FormatedUserBalance;
    }

    /**
     * A sortable provider entry holding three int ids and a description; it is ordered and
     * displayed by the description alone.
     */
    class CProvider implements Comparable<CProvider>
    {
        public int iBrand;
        public int iProduct;
        public int iWxxProduct;
        public String sDescription;

        @Override
        public int compareTo(CProvider another)
        {
            // providers sort by description; a null provider or description goes first
            if (another == null)
                return 1;
            // At least one description is null here. Each side counts 0 when null and 1 otherwise,
            // so null vs null gives 0, null vs "Alpha" gives -1, and "Alpha" vs null gives 1.
            if (sDescription == null || another.sDescription == null)
                return (sDescription == null ? 0 : 1) - (another.sDescription == null ? 0 : 1);
            // Case is ignored, so "alpha" sorts before "Beta" and "abc" equals "ABC". The int ids
            // play no part, so two providers with the same description compare equal even when
            // their ids differ.
            return sDescription.compareToIgnoreCase(another.sDescription);
        }

        @Override
        public String toString()
        {
            // Returns the description itself, which may be null. An ArrayAdapter shows each item's
            // toString, so this is the row text if CProvider items fill one.
            return sDescription;
        }
    }

    enum EProviderListState
    {
        Idle(0), Receiving(1), Received(2);

        private final int id;

        EProviderListState(int id)
        {
            this.id = id;
        }

        public int getId()
        {
            return id;
        }

        /**
         * Throws InvalidParameterException for any id other than 0, 1 or 2, for example parse(3),
         * instead of returning null.
         */
        public static EProviderListState parse(int id)
        {
            switch(id)
            {
                case 0: return Idle;
                case 1: return Receiving;
                case 2: return Received;
            }
            throw new InvalidParameterException();
        }
    }

    /**
     * Ids 0 to 5 follow declaration order. GetCreationState reports the current value, and the
     * keys VALUE_CREATION_FROM_STATE and VALUE_CREATION_TO_STATE, by their names, pair a previous
     * state with a new one.
     */
    enum ECreationState
    {
        Idle(0), Creating(1), Asking_Validate_Code(2), Wait_Request_New_Validate_Code_Result(3), Validating(4), Created(5);

        private final int id;

        ECreationState(int id)
        {
            this.id = id;
        }

        public int getId()
        {
            return id;
        }

        /**
         * parse(4) gives Validating, and any id outside 0 to 5 throws InvalidParameterException.
         */
        public static ECreationState parse(int id)
        {
            switch(id)
            {
                case 0: return Idle;
                case 1: return Creating;
                case 2: return Asking_Validate_Code;
                case 3: return Wait_Request_New_Validate_Code_Result;
                case 4: return Validating;
                case 5: return Created;
            }
            throw new InvalidParameterException();
        }
    }

    class PhoneNumber
    {
        public String Number;
        public String Type;
        public boolean Verified;

        /**
         * The parameters come as type, number, verified, while the fields declare Number first.
         * The first argument goes to Type, so passing the number first would swap the two strings.
         */
        public PhoneNumber(String type, String nr, boolean verified)
        {
            Number = nr;
            Type = type;
            Verified = verified;
        }
    }

    /**
     * Listner has package access, unlike Title and Adapter, so only code in shared.MobileVoip can
     * read the click listener back.
     */
    class Alert_ListView
    {
        public String Title;
        public ArrayAdapter Adapter;
        AdapterView.OnItemClickListener Listner;

        public Alert_ListView(String title, ArrayAdapter adapter, AdapterView.OnItemClickListener onItemClickListener)
        {
            Title = title;
            Adapter = adapter;
            Listner = onItemClickListener;
        }
    }

    /**
     * Holds a title, a message, a positive button and a negative button. ShowAlertDialog takes the
     * same four values as separate arguments, and GetAlert returns an Alert for an int id.
     */
    class Alert
    {
        public String Title;
        public String Message;
        public Button PositiveButton;
        public Button NegativeButton;

        public Alert(String title, String message, Button positiveButton, Button negativeButton)
        {
            Title = title;
            Message = message;
            PositiveButton = positiveButton;
            NegativeButton = negativeButton;
        }

        /**
         * Title and Listener have package access, so code outside shared.MobileVoip can build a
         * Button but cannot read its parts back.
         */
        public static class Button
        {
            String Title;
            DialogInterface.OnClickListener Listener;

            public Button(String title, DialogInterface.OnClickListener onClickListener)
            {
                Title = title;
                Listener = onClickListener;
            }
        }
    }

    /**
     * The IsUserPermittedTo overloads and authorisedAction check these actions. authorisedAction
     * also takes a Runnable, by its name the action to run when permitted.
     */
    enum EPermission { LogIn, LogOut, ManageCallerId, BuyCredit, ForgotPassword, CreateUser, SendMessage, CallVoip, CallBack, LocalAccess, ViewVOIPContacts, SendInvitations }
    boolean IsUserPermittedTo(EPermission item, Denial denial);
    boolean IsUserPermittedTo(EPermission item);
    boolean authorisedAction(final EPermission item, final Runnable runAction);
    UserBalance GetUserBalance();
    UserAccount.PhoneNumberInfo GetPhoneNumberInfo();
    boolean UserShouldProvideCredentials();
    boolean SetChangedUserAccount(String userName, String password, String firstName, String lastName, int iCountry, String city, int iHowDidYouHearAboutUsID);
    void ShowAlertDialog(String title, String displayedMsg, Alert.Button positiveButton, Alert.Button negativeButton);
    void PopupToast(String text, int duration);

    /**
     * These are compile-time constant strings, so classes compiled against them inline the text,
     * and changing one means rebuilding every class that uses it.
     */
    public final static String BROADCASTID_REGISTRATION_STATE = "finarea.Scydo.BroadCastId.REGISTRATION";
    public final static String BROADCASTID_VERIFICATION_STATE = "finarea.Scydo.BroadCastId.VERIFICATION";
    public final static String BROADCASTID_USERBALANCE_INFORMATION = "finarea.Scydo.BroadCastId.USERBALANCE_INFORMATION";
    /**
     * By name, the ALERTDIALOG and POPUP_TOAST ids, with VALUE_ALERTDIALOG_ID,
     * VALUE_POPUP_TOAST_TEXT and VALUE_POPUP_TOAST_DURATION, match ShowAlertDialog and PopupToast.
     */
    public final static String BROADCASTID_ALERTDIALOG = "finarea.MobileApplication.Value.ALERTDIALOG";
    public final static String BROADCASTID_POPUP_TOAST = "finarea.MobileApplication.Value.POPUP_TOAST";

    public final static String BROADCASTID_PROVIDER_LIST_STATE = "com.callpe.BroadCastId.PROVIDER_LIST_STATE";
    public final static String BROADCASTID_CREATION_STATE = "com.callpe.BroadCastId.CREATION";
    public final static String BROADCASTID_SIP_PROVIDERS_UPDATE = "com.callpe.BroadCastId.SIP_PROVIDERS_UPDATE";

    public final static String BROADCASTID_UI_STATE = "com.callpe.BroadCastId.UI_STATE";
    public final static String BROADCASTID_VERIFICATION_REQUEST_UPDATE = "com.callpe.BroadCastId.VERIFICATION_REQUEST_UPDATE";
    public final static String BROADCASTID_VALIDATION_REQUEST_UPDATE = "com.callpe.BroadCastId.VALIDATION_REQUEST_UPDATE";
    public final static String BROADCASTID_BUY_CREDIT_UPDATE = "com.callpe.BroadCastId.BUY_CREDIT_UPDATE";
    public final static String BROADCASTID_SUBMIT_FEEDBACK_UPDATE = "com.callpe.BroadCastId.SUBMIT_FEEDBACK_UPDATE";
    public final static String BROADCASTID_CURRENT_USER_STATE = "com.callpe.BroadCastId.CURRENT_USER_STATE";
    public final static String BROADCASTID_CURRENT_ACCOUNT_INFO = "com.callpe.BroadCastId.CURRENT_ACCOUNT_INFO";

    public final static String BROADCASTID_LISTVIEWDIALOG = "finarea.MobileApplication.Value.LISTVIEWDIALOG";

    public final static String BROADCASTID_BANNER_CONTROL_UPDATE = "com.callpe.BANNER_CONTROL_UPDATE";

    public final static String BROADCASTID_PHONE_VERIFICATION_UPDATE = "com.callpe.BroadCastId.PHONE_VERIFICATION_UPDATE";
    public final static String BROADCASTID_PHONE_VERIFICATION_CODE = "com.callpe.BroadCastId.PHONE_VERIFICATION_CODE";
    public final static String BROADCASTID_PHONE_VERIFICATION_CODE_RESULT = "com.callpe.BroadCastId.PHONE_VERIFICATION_CODE_RESULT";
    public final static String BROADCASTID_PHONE_VERIFICATION_ERROR = "com.callpe.BroadCastId.PHONE_VERIFICATION_ERROR";


    public final static String VALUE_REGISTRATION_STATE = "finarea.Scydo.Value.REGISTRATION_STATE";
    public final static String VALUE_REGISTRATION_RESULT = "finarea.Scydo.Value.REGISTRATION_RESULT";
    public final static String VALUE_REGISTRATION_ERROR = "finarea.Scydo.Value.REGISTRATION_ERROR";
    public final static String VALUE_VERIFICATION_STATE = "finarea.Scydo.Value.VERIFICATION_STATE";
    public final static String VALUE_VERIFICATION_RESULT = "finarea.Scydo.Value.VERIFICATION_RESULT";
    public final static String VALUE_USERBALANCE_INFORMATION = "finarea.Scydo.Value.USERBALANCE_INFORMATION";
    public final static String VALUE_ALERTDIALOG_ID = "finarea.MobileApplication.Value.ALERTDIALOG_ID";

    public final static String VALUE_PROVIDER_LIST_STATE = "com.callpe.Value.PROVIDER_LIST_STATE";
    public final static String VALUE_CREATION_FROM_STATE = "com.callpe.Value.CREATION_FROM_STATE";
    public final static String VALUE_CREATION_TO_STATE = "com.callpe.Value.CREATION_TO_STATE";
    public final static String VALUE_PHONE_VERIFICATION_PHONENR = "com.callpe.Value.PHONE_VERIFICATION_PHONENR";
    public final static String VALUE_PHONE_VERIFICATION_PHONETYPE = "com.callpe.Value.PHONE_VERIFICATION_PHONETYPE";
    public final static String VALUE_PHONE_VERIFICATION_TYPE = "com.callpe.Value.PHONE_VERIFICATION_TYPE";
    public final static String VALUE_PHONE_VERIFICATION_RESULT = "com.callpe.Value.PHONE_VERIFICATION_RESULT";
    public final static String VALUE_PHONE_VERIFICATION_ERROR = "com.callpe.Value.PHONE_VERIFICATION_ERROR";
    public final static String VALUE_PHONE_VERIFICATION_ERROR_DESCRIPTION = "com.callpe.Value.PHONE_VERIFICATION_ERROR_DESCRIPTION";

    public final static String VALUE_NEW_VALIDATE_CODE_REQUEST_RESULT = "com.callpe.Value.VALUE_NEW_VALIDATE_CODE_REQUEST_RESULT";

    public final static String VALUE_CURRENT_USER_STATE = "com.callpe.Value.CURRENT_USER_STATE";
    public final static String VALUE_POPUP_TOAST_TEXT = "finarea.MobileApplication.Value.POPUP_TOAST_TEXT";
    public final static String VALUE_POPUP_TOAST_DURATION = "finarea.MobileApplication.Value.POPUP_TOAST_DURATION";

    public final static String VALUE_CURRENT_ACCOUNT_INFO_USERNAME = "com.callpe.Value.CURRENT_ACCOUNT_INFO_USERNAME";
    public final static String VALUE_CURRENT_ACCOUNT_INFO_PASSWORD = "com.callpe.Value.CURRENT_ACCOUNT_INFO_PASSWORD";
    public final static String VALUE_VALIDATION_TYPE = "com.callpe.Value.VALIDATION_TYPE";
    public final static String VALUE_VERIFICATION_RESULT_CODE = "com.callpe.Value.VERIFICATION_RESULT_CODE";
    public final static String VALUE_VERIFICATION_PHONENR = "com.callpe.Value.VERIFICATION_PHONENR";
}
