package com.taldevia.wallpaperhd;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;

/** The replacement database lives as long as the test process: each test starts with no remote node. */
public abstract class AppTest {

    @Before
    public void forgetRemoteNode() {
        FirebaseDatabase.getInstance().getReference(RemoteSettingsTest.NODE).setValue(null);
    }
}
