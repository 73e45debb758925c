/*
 * Defines a test that a caller starts with a user e-mail address, can cancel, and queries for info
 * text and, after a failure, a FailedInfo record. Because it extends ITest, an implementation can
 * be passed wherever an ITest is expected, such as the test argument of VCCBControl.Start.
 * ETestState tracks the test's progress. The two string constants name, by their names, a
 * test-changed broadcast id and the key of the state value.
 */
package shared.MobileVoip;

import JavaVoipCommonCodebaseItf.Test.ITest;

import java.security.InvalidParameterException;

public interface TestControl extends ITest
{
    enum ETestState
    {
        idle(0), inStep(1), finished_failed(2), finished_success(3);

        private final int id;

        ETestState(int id)
        {
            this.id = id;
        }

        public int getId()
        {
            return id;
        }

        /**
         * Maps an id from getId back to its state, so parse(2) gives finished_failed. Any id
         * outside 0 to 3 throws InvalidParameterException rather than returning null.
         */
        public static ETestState parse(int id)
        {
            switch(id)
            {
                case 0: return idle;
                case 1: return inStep;
                case 2: return finished_failed;
                case 3: return finished_success;
            }
            throw new InvalidParameterException();
        }
    }

    class FailedInfo
    {
        public boolean mConnectionPossible;
        public boolean mAudioPossible;
        public String mEmailAddress;
        public String mReportDataSubject;
        public String mReportDataBody;

        /**
         * The constructor is package-private, so code outside shared.MobileVoip can read and
         * overwrite the public fields but cannot create a FailedInfo.
         */
        FailedInfo(boolean bConnectionPossible, boolean bAudioPossible, String sEmailAddress, String sReportDataSubject, String sReportDataBody)
        {
            mConnectionPossible = bConnectionPossible;
            mAudioPossible = bAudioPossible;
            mEmailAddress = sEmailAddress;
            mReportDataSubject = sReportDataSubject;
            mReportDataBody = sReportDataBody;
        }
    }

    void Cancel();
    String getTestInfo();
    void StartTest(String sUserEmailAddress);
    FailedInfo getFailedInfo();


    String BROADCASTID_TEST_CHANGED  = "com.callpe.BroadCastId.TEST_CHANGED";

    String VALUE_TEST_STATE  = "com.callpe.Value.TEST_STATE";
}
