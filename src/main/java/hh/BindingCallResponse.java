package hh;

public class BindingCallResponse {
}
