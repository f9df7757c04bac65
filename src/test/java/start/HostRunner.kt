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
        // each test's application gets its own WorkManager from the manifest's startup initializer (which keeps what it
        // initialized in the process, and WorkManager refuses a second one)
        val work = sandbox.robolectricClassLoader.loadClass("androidx.work.impl.WorkManagerImpl")
        // the last test's WorkManager database closed first (else each is reported as leaked)
        runCatching { work.getMethod("getInstance").invoke(null)?.let { it.javaClass.getMethod("getWorkDatabase").invoke(it) }?.let { it.javaClass.getMethod("close").invoke(it) } }
        for ((c, f) in listOf("androidx.startup.AppInitializer" to "sInstance", "androidx.work.impl.WorkManagerImpl" to "sDelegatedInstance",
                "androidx.work.impl.WorkManagerImpl" to "sDefaultInstance"))
            sandbox.robolectricClassLoader.loadClass(c).getDeclaredField(f).apply { isAccessible = true }.set(null, null)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
