package genapp01;

/*
 * Walidator pola danych w pliku modelu sekcji; pomijany przy wczytywaniu
 */
public class GenApp01DataWalidator {
}
