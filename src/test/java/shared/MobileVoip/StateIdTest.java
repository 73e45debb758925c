/*
 * Checks, by reflection, that each state enum of the app has a public static parse(int) and a
 * public getId(). It also checks that parse maps every constant's id back to that same constant,
 * and how parse treats an id outside the set: most enums throw InvalidParameterException, three
 * return null. Reflection lets one pair of helpers cover enums that share no common type.
 */
package shared.MobileVoip;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.InvalidParameterException;

/** The id rules that broadcasts and stored states rest on. */
public class StateIdTest
{
    private static Object parse(Class<?> type, int id) throws Exception
    {
        // getMethod finds public methods only; an enum without a public static parse(int) fails
        // the test with NoSuchMethodException.
        Method parse = type.getMethod("parse", int.class);
        try
        {
            return parse.invoke(null, id);
        }
        catch (InvocationTargetException e)
        {
            // Unwrapping lets the enum's own exception, not the reflective wrapper, reach the
            // catch in assertUnknownThrows.
            throw (Exception) e.getCause();
        }
    }

    /** parse gives back each constant from its getId. */
    private static void assertParseInvertsGetId(Class<? extends Enum<?>> type) throws Exception
    {
        Method getId = type.getMethod("getId");
        for (Enum<?> constant : type.getEnumConstants())
        {
            // assertSame fits because enum constants are singletons; the cast assumes getId
            // returns an int, which invoke boxes.
            assertSame(type.getSimpleName(), constant, parse(type, (Integer) getId.invoke(constant)));
        }
    }

    private static void assertUnknownThrows(Class<? extends Enum<?>> type, int id) throws Exception
    {
        assertParseInvertsGetId(type);
        try
        {
            parse(type, id);
            // fail throws AssertionError, which the catch below does not take, so a parse that
            // returns instead of throwing fails the test.
            fail(type.getSimpleName() + ".parse(" + id + ")");
        }
        catch (InvalidParameterException expected)
        {
        }
    }

    private static void assertUnknownIsNull(Class<? extends Enum<?>> type, int id) throws Exception
    {
        assertParseInvertsGetId(type);
        assertNull(type.getSimpleName(), parse(type, id));
    }

    @Test
    public void parseInvertsGetIdAndRejectsUnknownIds() throws Exception
    {
        // Each id is one the enum is expected not to have, e.g. -1 for EButtonState; the round
        // trip of getId and parse is checked first.
        assertUnknownThrows(VCCBControl.EVCCBState.class, 5);
        assertUnknownThrows(TestControl.ETestState.class, 4);
        assertUnknownThrows(BlueToothControlActivity.EUserWishState.class, 2);
        assertUnknownThrows(BlueToothControlActivity.EButtonState.class, -1);
        assertUnknownThrows(CommunicationControl.ECallType.class, 4);
        assertUnknownThrows(CommunicationControl.EP2PState.class, 6);
        assertUnknownThrows(CommunicationControl.ECallState.class, 5);
        assertUnknownThrows(UserControl.EProviderListState.class, 3);
        assertUnknownThrows(UserControl.ECreationState.class, 6);

        // These three enums give null for an unknown id instead of throwing.
        assertUnknownIsNull(UserControl.VerificationRequest.ResultCode.class, 1001);
        assertUnknownIsNull(UserControl.VerificationRequest.Type.class, 3);
        assertUnknownIsNull(UserControl.PhoneVerificationState.class, 5);
    }
}
