package views;

/** The view binding lookups under the name some binding classes import. */
public class ViewBinder extends binder.ViewBinder {
}
