package models;

public class MenuData {
}
