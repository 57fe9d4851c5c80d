/*
 * Updates the activity's round counter and elapsed-time text when run through the board's handler.
 */
package jp.co.torvitix.android.sakana;

final class ProgressUpdater implements Runnable {
	private GameLoopThread gameLoop;
    ProgressUpdater(GameLoopThread gameLoop) {
        this.gameLoop = gameLoop;
    }
    @Override
    public void run() {
        // tapCount 2 of 10 shows 3/10; after the last round the counter keeps its final text.
        if(gameLoop.board.tapCount < gameLoop.board.questionCount) {
        	gameLoop.board.activity.countTV.setText(
        			(gameLoop.board.tapCount + 1) + "/" + gameLoop.board.questionCount
        	);
        }
        gameLoop.board.activity.timeTV.setText(
            gameLoop.board.activity.getString(R.string.time) + gameLoop.board.lastFrameTime / 1000
        );
        
    }
}
