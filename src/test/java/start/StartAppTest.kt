// The start (StartApp) as part of the test suite: surefire runs *Test classes.
package start

class StartAppTest : StartApp()
