package unnamed;

/**
 * One image frame of a particle template; Arena's templates have none.
 */
final class Frame {
}
