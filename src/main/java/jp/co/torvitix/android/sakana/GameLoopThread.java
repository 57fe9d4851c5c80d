/*
 * Runs the quiz rounds of an S0210 board on its own thread. About every 20 ms it advances the
 * round after a recorded tap, turns a pending touch into an answer for round board.tapCount or a
 * spoken hint, updates the elapsed time, and redraws the grid. When tapCount reaches questionCount
 * the loop stops, speech shuts down and a result dialog is shown. Each frame's work holds
 * board.holder's lock, which setDrawing also takes to switch pendingCount.
 */
package jp.co.torvitix.android.sakana;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.speech.tts.TextToSpeech;

//自スレッドループクラス
final class GameLoopThread extends Thread{
	final S0210 board;
	
    /**
     * Draws the background and, while rounds remain, the current prompt and gridSize by gridSize
     * cells with any ○/× marker. A cell is decoded and scaled only on the first frame it is drawn
     * in its round, then cached in board.gridBitmaps; the next round reuses the same slots.
     */
    private void drawBoard(Canvas canvas) {
        //背景
        canvas.drawBitmap(board.backgroundBitmap, 0, 0, null);
        Resources res = board.activity.getResources();
        // Slot in board.gridBitmaps, column-major: with gridSize 4, cell i=1, j=2 uses slot 1*4+2
        // = 6.
        int count = 0;
        board.cellRect = new RectF();
        Bitmap srcBitmap;
		Bitmap copyBitmap;
        Paint.FontMetrics fm;
        float y;

        if(board.tapCount < board.questionCount) {
            fm = board.titlePaint.getFontMetrics();
            // Baseline offset that centres text on a point: ascent -30 and descent 8 give y = 11,
            // so the text's middle lands on the target y.
            y = (fm.ascent + fm.descent) * -1 / 2;
            canvas.drawText(board.messages[board.tapCount], board.getWidth() / 2, y + (board.getHeight() * 7 / 8), board.titlePaint);
            for(int i=0; i< board.gridSize; i++){
                for(int j=0; j< board.gridSize; j++){
                    Cell cell = board.cells[board.tapCount][i][j];
                    if(!cell.revealed){
                    	// Grids of four or fewer a side use the full-size drawables, larger grids
                    	// the _s variants; with wonderMode 2 a marked cell shows the wonder image
                    	// instead of its res_ value image.
                    	if(board.gridSize <= 4) {
                    		if(S0100.wonderMode == 2 && cell.marked) {
                				srcBitmap = BitmapFactory.decodeResource(res,
        				        		board.getResources().getIdentifier(
        				        				"wonder",
	                					        "drawable",
	                				            board.activity.getPackageName())
        				        		);
                    		}
                    		else {
		        				srcBitmap = BitmapFactory.decodeResource(res,
				        		        board.getResources().getIdentifier(
				        		        		"res_"+ cell.value,
				    				        		"drawable",
		        				        		board.activity.getPackageName())
				        		);
                    		}
        				}
        				else {
                    		if(S0100.wonderMode == 2 && cell.marked) {
        	            		srcBitmap = BitmapFactory.decodeResource(res,
			        		        	board.getResources().getIdentifier(
			        		        			"wonder_s", 
			    				        		"drawable",
			    				        		board.activity.getPackageName())
	        		        );
                    		}
                    		else {
				        		//ビットマップを読み込む
				        		srcBitmap = BitmapFactory.decodeResource(res,
					        		        board.getResources().getIdentifier(
					        		        		"res_"+ cell.value +"_s", 
					    				        		"drawable",
					    				        		board.activity.getPackageName())
					        		);
                    		}
        				}
        				//本当のビットマップを作成
        				if(S0100.shadowMode == 1) {
		        			// With shadowMode 1 full colour is kept; otherwise ALPHA_8 keeps only
		        			// the alpha channel and drops the colours.
		        			copyBitmap = srcBitmap.copy(
                            	Bitmap.Config.ARGB_8888,
                            	true
                            );
        				}
        				else {
		        			copyBitmap = srcBitmap.copy(
                            	Bitmap.Config.ALPHA_8,
                            	true
                            );
        				}
                        // Scales the copy's top-left bitmapWidth by bitmapHeight region through
                        // board.scaleMatrix, with filtering, into this cell's slot.
                        board.gridBitmaps[count] = Bitmap.createBitmap(
                                copyBitmap,
                                0,
                                0,
                                board.bitmapWidth,
                                board.bitmapHeight,
                                board.scaleMatrix,
                                true
                        );
                        cell.revealed = true;
                        copyBitmap.recycle();
                    }
                    board.bounds = new Rect(
                            0,
                            0,
                            board.gridBitmaps[count].getWidth(),
                            board.gridBitmaps[count].getHeight()
                    );
                    // Column i runs left to right and row j top to bottom, matching
                    // cells[k][column][row] in run.
                    board.cellRect.left = board.cellWidth * i;
                    board.cellRect.top = board.cellHeight * j;
                    board.cellRect.right = board.cellWidth * (i+1);
                    board.cellRect.bottom = board.cellHeight * (j+1);
                    canvas.drawBitmap(board.gridBitmaps[count], board.bounds, board.cellRect, null);
                    //マーカーを画像に被せて表示
                    if(cell.selected){
                    	// The marker glyph is sized to the cell width and centred in the cell with
                    	// the same baseline offset as the prompt.
                    	board.hintPaint.setTextSize(board.cellWidth);
                    	fm = board.hintPaint.getFontMetrics();
                    	y = (fm.ascent + fm.descent) * -1 / 2;
        				if(cell.correct) {
                    		canvas.drawText("○",
                                    board.cellWidth * i + board.cellWidth / 2, board.cellHeight * j + board.cellHeight / 2 + y, board.hintPaint);
        				}
        				else {
                    		canvas.drawText("×",
                                    board.cellWidth * i + board.cellWidth / 2, board.cellHeight * j + board.cellHeight / 2 + y, board.hintPaint);
        				}
                    }
                    count++;
                }
            }
        }
    }

    @Override
  	public final void run() {

	    // When finished is set, running is not raised here, so the loop runs only if running was
	    // already true.
	    if(!board.finished) {
		    // A loop started again when the surface comes back goes on from the time already taken.
		    board.startTime = System.currentTimeMillis() - board.lastFrameTime;
	        S0210.running = true;
	    }

		while (S0210.running) {
	        try {sleep(20);} catch (Exception e) {}
	        // A tap recorded on the previous iteration advances the round here, after that
	        // iteration's frame has drawn the ○/× marker on the tapped cell.
	        if(board.locked) {
	            board.locked = false;
	            board.tapCount++;
	        }
	        if(board.ready) {
	            Canvas c = null;
	            try {
	                c = board.holder.lockCanvas(null);
	                synchronized (board.holder) {
	                    // pendingCount, changed only by setDrawing under this lock, gates input,
	                    // the clock and the end check; drawing below happens either way.
	                    if(board.pendingCount == 1) {//doDraw
	                        long now = System.currentTimeMillis();
	                        board.lastFrameTime = now - board.startTime;
	                        if(board.touched){
	                            board.touched = false;
	                            // Touch pixels map to a cell by truncating division: touchX 250
	                            // with cellWidth 120 gives column 2.
	                            int column = (int)(board.touchX/board.cellWidth);
	                            int row = (int)(board.touchY/board.cellHeight);
	                            if(column < board.gridSize && row < board.gridSize){
	            	        		// Only the layer of the current round (k == tapCount) is
	            	        		// affected, and a cell already selected ignores further taps.
	            	        		for(int k=0; k<board.questionCount; k++){
	            	                    Cell cell = board.cells[k][column][row];
	            	                    										
	                    	            if(!cell.selected){
		            	                    if(board.tapCount == k) {
		            	                        board.chosenValues[k] = cell.value;
		            	                        if(cell.correct) {
		            	                            board.correctFlags[k] = 1;
		            	                            // Starts the first idle player in the pool so
		            	                            // overlapping taps can sound together; if every
		            	                            // player is busy, no sound plays.
		            	                            for (int i = 0; i < board.correctSounds.length; i++) {
		            	                                if (!board.correctSounds[i].isPlaying()) {
		            	                                	board.correctSounds[i].start();
		            	                                    break;
		            	                                }
		            	                            }
		            	                        }
		            	                        else {
		            	                            board.correctFlags[k] = 0;
		            	                            for (int i = 0; i < board.blipSounds.length; i++) {
		            	                                if (!board.blipSounds[i].isPlaying()) {
		            	                                    board.blipSounds[i].start();
		            	                                    break;
		            	                                }
		            	                            }
		            	                        }
		            	                        cell.selected = true;
		            	                        // Holds the round until the next iteration advances
		            	                        // tapCount, so one tap answers one round.
		            	                        board.locked = true;
		            	                    }	            	        			
	                    	            }
		            	                
	            	        			
	            	        		}
	            	        	}
	            	        	else {
	            	        		// A touch outside the grid speaks the current round's answer
	            	        		// text, cutting off any earlier speech; after the last round there is none.
	            	        		if(board.ttsAvailable && board.tapCount < board.questionCount) {
					        			board.speech.speak(
					        					board.correctMessages[board.tapCount],
					        					TextToSpeech.QUEUE_FLUSH,
					        					null);
	            	        		}
	            	        	}
	                        }

	                        // Posted every updating frame so the counter and clock text are set on
	                        // the handler's thread rather than this one.
	                        board.handler.post(new ProgressUpdater(this));
	        				// With all rounds answered, clearing running ends the while loop after
	        				// this frame, and drawBoard then draws only the background.
	        				if(board.tapCount >= board.questionCount) {
	        					S0210.running = false;
	        					board.speech.shutdown();
	        					int numCorrect = 0;
	        					for(int k=0; k<board.questionCount; k++){
	        	                    if(board.correctFlags[k] == 1) {
	    	                        	numCorrect++;
	    	                        }
		        					
	        	                }
	        					
	        					// Result text is the correct count, a line break, then the time in
	        					// seconds with its fraction: 12345 ms gives 12.345.
	        					board.label = board.activity.getString(R.string.correct) + numCorrect +
	    			                   board.activity.getString(R.string.question) + "\n";
	        					board.label = board.label + board.activity.getString(R.string.time) + (board.lastFrameTime / 1000.0) +
					                   board.activity.getString(R.string.second);
	        					
	        					
	        					S0200 activity = board.activity;
	        			        MessageDialog dialog = MessageDialog.create(
	        			        		activity.getString(R.string.title_s0210),
	        			        		board.label,
	        			        		activity.getString(R.string.back));
	        				    // The button goes through ReturnToSettingsListener, and the dialog
	        				    // cannot be dismissed by cancelling.
	        				    dialog.setOnButtonClickListener(new ReturnToSettingsListener(activity));
	        				    dialog.show(activity.getFragmentManager(), "dialog_fragment");
	        				    dialog.setCancelable(false);
	        				}
	                    }
	
	                    // lockCanvas returns null while the surface is not available; that frame is not drawn.
	                    if (c != null) {
	                        drawBoard(c);
	                    }
	                }
	            }
	            finally {
	                if (c != null) {
	                    board.holder.unlockCanvasAndPost(c);
	                }
	            }
	        }
	    }
	}
  	// 描画待ち状態の切り替え
  	public final void setDrawing(boolean drawing) {
  		// True sets pendingCount to 0, which stops input, timing and the end check; false sets it
  		// to 1. Holding the frame's lock keeps the switch from landing mid-frame.
  		synchronized(board.holder) {
  			if(drawing) {
  				board.pendingCount = 0;
  			} else {
  				board.pendingCount = 1;
  			}
  		}
  	}	
	
	GameLoopThread(S0210 view){
		board = view;
	}	
}
