/*
 * Checks that after UserModel.clearUserData the user read back through getUser has no login, while
 * getUser still returns an object.
 */
package com.obrevia.binmanager.model;

import static org.junit.Assert.assertNull;

import com.obrevia.binmanager.AppTest;
import com.obrevia.binmanager.data.User;

import org.junit.Test;

public class UserModelTest extends AppTest {
    @Test
    public void clearedUserDataIsGoneFromLaterReads() {
        User user = new User();
        user.setLogin("driver");
        UserModel.save(user);
        UserModel.clearUserData(app);
        assertNull(UserModel.getUser().getLogin());
    }
}
