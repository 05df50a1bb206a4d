package fr.quanevia

import android.app.Application

/**
 * The application unit tests run on. Robolectric takes a class named "Test" + the manifest's application
 * (QuaneviaApplication) in its place when a test asks for no other (robolectric.properties' android.app.Application
 * counts as none); the start tests ask for QuaneviaApplication itself with @Config.
 */
class TestQuaneviaApplication : Application()
