package app.dto;

/** A series entry of the home response: the same fields as a movie entry. */
public class SeriesDto extends MovieDto {
}
