package hh;

public class ApiResult {
}
