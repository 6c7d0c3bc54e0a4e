// Stand-in for csnackbar (com.chootdev.csnackbar), which no registry serves: show() shows the message as a Toast.
package com.chootdev.csnackbar;

public enum Duration {
    LONG
}
