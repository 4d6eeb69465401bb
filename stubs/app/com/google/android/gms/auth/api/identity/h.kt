// Stand-in for the options of Google Identity Services' credential saving client, under its shrunk name.
package com.google.android.gms.auth.api.identity

class h
