// Robolectric starting the app as Android does: the manifest's content providers (FirebaseInitProvider,
// FileProvider) are installed before Application.onCreate, and the VM names itself Dalvik, so Retrofit and
// OkHttp take their Android platform (Retrofit answers callbacks on the main thread, as on a device).
package start

import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox

class HostRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        System.setProperty("java.vm.name", "Dalvik")
    }

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val env = (sandbox as AndroidSandbox).testEnvironment
        env.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(env, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
