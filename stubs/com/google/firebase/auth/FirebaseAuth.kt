// Stand-in for the sign-in service's client, one per app: its signed-in user and that user's ID tokens.
package com.google.firebase.auth

import appcore.FirebaseAppInfo
import auth.AuthUser
import auth.TokenResult
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAuth private constructor() {
    @JvmField var currentUser: AuthUser? = null

    /**
     * forceRefresh is ignored here, and no server call is made. The token is always uid plus
     * ".token".
     */
    fun getAccessToken(user: AuthUser, forceRefresh: Boolean): Task<TokenResult> =
        if (user !== currentUser) Tasks.forException(IllegalStateException("${user.uid} is not signed in"))
        else Tasks.forResult(TokenResult("${user.uid}.token"))

    companion object {
        private val all = HashMap<FirebaseAppInfo, FirebaseAuth>()
        @JvmStatic fun getInstance(app: FirebaseAppInfo) = synchronized(all) { all.getOrPut(app) { FirebaseAuth() } }
    }
}
