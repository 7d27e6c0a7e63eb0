// Stand-in for androidx.activity's ActivityResultContracts (Google's repository only): the one
// contract this app uses, several runtime permissions asked at once.
package androidx.activity.result.contract

class ActivityResultContracts {
    /**
     * Empty here, unlike androidx, where it is an ActivityResultContract.
     */
    class RequestMultiplePermissions
}
