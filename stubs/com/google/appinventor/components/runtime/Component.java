// Stand-in for App Inventor's Component: the interface of all that a screen holds.
package com.google.appinventor.components.runtime;

public interface Component
{
}
